package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.SearchHistoryDto;

import java.util.List;

/**
 * The person's past search keywords, newest first.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    Context context;
    List<SearchHistoryDto> items;
    LayoutInflater inflater;

    public SearchHistoryAdapter(Context context, List<SearchHistoryDto> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.search_history_item, null);
            holder.tvKeyword = (TextView) view.findViewById(R.id.shi_tv_keyword);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SearchHistoryDto item = items.get(position);
        holder.tvKeyword.setText(item.KeyWord);
        return view;
    }

    final class ViewHolder {
        TextView tvKeyword;
    }
}
