package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.Bank;

import java.util.List;

/**
 * One row per bank of the bank picker, showing its full name.
 */
public class BankAdapter extends BaseAdapter {
    Context context;
    List<Bank> items;
    LayoutInflater inflater;

    public BankAdapter(Context context, List<Bank> items) {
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
            view = inflater.inflate(R.layout.bank_list_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.bli_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Bank item = items.get(position);
        holder.tvName.setText(item.FullName);
        return view;
    }

    final class ViewHolder {
        TextView tvName;
    }
}
