package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.OrderExpressDto;

import java.util.List;

/**
 * Shipments of one order: carrier and express number.
 */
public class ExpressNumberAdapter extends BaseAdapter {
    Context context;
    List<OrderExpressDto.OrderExpressItemDtoListBean> items;
    LayoutInflater inflater;

    public ExpressNumberAdapter(Context context, List<OrderExpressDto.OrderExpressItemDtoListBean> items) {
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
            view = inflater.inflate(R.layout.express_number_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.eni_tv_name);
            holder.tvNo = (TextView) view.findViewById(R.id.eni_tv_no);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderExpressDto.OrderExpressItemDtoListBean item = items.get(position);
        holder.tvName.setText(item.getExpressName());
        holder.tvNo.setText(item.getExpressNO());
        return view;
    }

    final class ViewHolder {
        TextView tvName;
        TextView tvNo;
    }
}
