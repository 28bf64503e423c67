/*
 * Rows of usable coupons: name, balance and time limit. The check box is driven by one coupon id
 * that is fixed when the adapter is built.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;

import com.drarizo.R;
import com.drarizo.bean.PageMallCouponDto;

import java.util.List;

/**
 * Coupons the order may use; the one already chosen for the order is shown checked.
 */
public class CouponListAdapter extends RowAdapter<PageMallCouponDto> {
    long couponId;

    public CouponListAdapter(Context context, List<PageMallCouponDto> items, long couponId) {
        // The couponId is the order's current PersonCouponID. A value that matches no coupon
        // leaves every box unchecked.
        super(context, items, R.layout.coupon_list_item);
        this.couponId = couponId;
    }

    @Override
    protected void bind(View view, PageMallCouponDto item, int position) {
        ((TextView) view.findViewById(R.id.cli_tv_name)).setText(item.CouponName);
        ((TextView) view.findViewById(R.id.cli_tv_balance)).setText(String.valueOf(item.Balance));
        ((TextView) view.findViewById(R.id.cli_tv_time)).setText(item.TimeLimitStr);
        ((CheckBox) view.findViewById(R.id.cli_cb_checked)).setChecked(item.PersonCouponID == couponId);
    }
}
