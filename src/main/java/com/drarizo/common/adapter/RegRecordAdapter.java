package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.RegRecordDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration records: date, order type, order number, customer number and PV. A record that
 * registered several customer numbers shows a "more" link that hands them to MoreNOCallback.
 */
public class RegRecordAdapter extends BaseAdapter {
    Context context;
    List<RegRecordDto> items;
    LayoutInflater inflater;
    MoreNOCallback moreNOCallback;

    public interface MoreNOCallback {
        void showMoreNO(String moreNONumber);
    }

    public RegRecordAdapter(Context context, List<RegRecordDto> items, MoreNOCallback moreNOCallback) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.moreNOCallback = moreNOCallback;
        inflater = LayoutInflater.from(context);
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<RegRecordDto> data) {
        if (clear) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
            view = inflater.inflate(R.layout.reg_record_item, null);
            holder.tvTime = (TextView) view.findViewById(R.id.rri_tv_time);
            holder.tvType = (TextView) view.findViewById(R.id.rri_tv_type);
            holder.tvOrderNo = (TextView) view.findViewById(R.id.rri_tv_orderno);
            holder.tvCustomerNo = (TextView) view.findViewById(R.id.rri_tv_customerno);
            holder.tvPV = (TextView) view.findViewById(R.id.rri_tv_pv);
            holder.tvMore = (TextView) view.findViewById(R.id.rri_tv_more);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RegRecordDto item = items.get(position);
        holder.tvTime.setText(item.CreateTimeText);
        holder.tvType.setText(item.OrderTypeText);
        holder.tvOrderNo.setText(item.OrderNO);
        holder.tvCustomerNo.setText(item.CustomerNO);
        holder.tvPV.setText(String.valueOf(item.TotalPVAmount));
        boolean hasMore = item.CustomerNOMore != null && item.CustomerNOMore.length() > 0;
        holder.tvMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreNOCallback.showMoreNO(item.CustomerNOMore);
            }
        });
        return view;
    }

    final class ViewHolder {
        TextView tvTime;
        TextView tvType;
        TextView tvOrderNo;
        TextView tvCustomerNo;
        TextView tvPV;
        TextView tvMore;
    }
}
