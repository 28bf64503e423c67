package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.LogisticsDetailsDto;

import java.util.List;

/**
 * Tracking steps of one shipment: time and text.
 */
public class LogisticsAdapter extends BaseAdapter {
    Context context;
    List<LogisticsDetailsDto.DataBean> items;
    LayoutInflater inflater;

    public LogisticsAdapter(Context context, List<LogisticsDetailsDto.DataBean> items) {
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
            view = inflater.inflate(R.layout.logistics_item, null);
            holder.tvTime = (TextView) view.findViewById(R.id.li_tv_time);
            holder.tvContext = (TextView) view.findViewById(R.id.li_tv_context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LogisticsDetailsDto.DataBean item = items.get(position);
        holder.tvTime.setText(item.time);
        holder.tvContext.setText(item.context);
        return view;
    }

    final class ViewHolder {
        TextView tvTime;
        TextView tvContext;
    }
}
