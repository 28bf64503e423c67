package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.Customer;

import java.util.List;

/**
 * VIP customer numbers of the person, one cell each.
 */
public class CustomerAdapter extends BaseAdapter {
    Context context;
    List<Customer> items;
    LayoutInflater inflater;

    public CustomerAdapter(Context context, List<Customer> items) {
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
            view = inflater.inflate(R.layout.customer_item, null);
            holder.tvNo = (TextView) view.findViewById(R.id.ci_tv_no);
            holder.tvName = (TextView) view.findViewById(R.id.ci_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Customer item = items.get(position);
        holder.tvNo.setText(item.CustomerNO);
        holder.tvName.setText(item.FullName);
        return view;
    }

    final class ViewHolder {
        TextView tvNo;
        TextView tvName;
    }
}
