package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.BrandBean;

import java.util.List;

/**
 * Brand cells of the product list's brand filter; the selected cell is drawn in the selected colour.
 */
public class BrandFilterAdapter extends BaseAdapter {
    Context context;
    List<BrandBean> items;
    LayoutInflater inflater;
    int selectedPosition = -1;

    public BrandFilterAdapter(Context context, List<BrandBean> items) {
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
            view = inflater.inflate(R.layout.brand_filter_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.bfi_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BrandBean item = items.get(position);
        holder.tvName.setText(item.BrandName);
        holder.tvName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.selected : R.color.normal));
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    final class ViewHolder {
        TextView tvName;
    }
}
