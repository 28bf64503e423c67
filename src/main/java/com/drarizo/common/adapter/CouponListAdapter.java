package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.PageMallCouponDto;

import java.util.List;

/**
 * Coupons the order may use; the one already chosen for the order is shown checked.
 */
public class CouponListAdapter extends BaseAdapter {
    Context context;
    List<PageMallCouponDto> items;
    LayoutInflater inflater;
    long couponId;

    public CouponListAdapter(Context context, List<PageMallCouponDto> items, long couponId) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.couponId = couponId;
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
            view = inflater.inflate(R.layout.coupon_list_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.cli_tv_name);
            holder.tvBalance = (TextView) view.findViewById(R.id.cli_tv_balance);
            holder.tvTime = (TextView) view.findViewById(R.id.cli_tv_time);
            holder.cbChecked = (CheckBox) view.findViewById(R.id.cli_cb_checked);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PageMallCouponDto item = items.get(position);
        holder.tvName.setText(item.CouponName);
        holder.tvBalance.setText(String.valueOf(item.Balance));
        holder.tvTime.setText(item.TimeLimitStr);
        holder.cbChecked.setChecked(item.PersonCouponID == couponId);
        return view;
    }

    final class ViewHolder {
        TextView tvName;
        TextView tvBalance;
        TextView tvTime;
        CheckBox cbChecked;
    }
}
