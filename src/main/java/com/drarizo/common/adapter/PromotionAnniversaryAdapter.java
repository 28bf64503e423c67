/*
 * Shows each promotion product's name, price and picked quantity, with add and reduce buttons.
 * Quantities are kept in a map keyed by row position, not in the row views, because rows are
 * recycled. bind reads the quantity back, and a row with no entry shows 0. Both buttons share one
 * click handler: it steps the stored count by one, refuses to go below 0, updates the shown number
 * and tells the listener.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.PromotionAnniversaryDto;
import com.drarizo.common.widget.ValueEditorViewGift;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Products of an anniversary promotion, each with a quantity to pick (from 0). Every change goes
 * to the listener with the row's bean.
 */
public class PromotionAnniversaryAdapter extends RowAdapter<PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean> {
    ValueEditorViewGift.IntValueChangedListener valueChangeListener;
    /**
     * Picked quantity per row position; only positions that have been changed have an entry.
     */
    Map<Integer, Integer> quantities = new HashMap<>();

    public PromotionAnniversaryAdapter(Context context, List<PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean> items) {
        super(context, items, R.layout.promotion_anniversary_item);
    }

    public void setValueChangeListener(ValueEditorViewGift.IntValueChangedListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @Override
    protected void bind(View view, final PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean item, final int position) {
        ((TextView) view.findViewById(R.id.pai_tv_name)).setText(item.getProductName());
        ((TextView) view.findViewById(R.id.pai_tv_price)).setText(String.valueOf(item.getPrice()));
        final TextView tvQty = (TextView) view.findViewById(R.id.pai_tv_qty);
        // A fresh row, or one never changed, has no entry and shows 0.
        Integer qty = quantities.get(position);
        tvQty.setText(String.valueOf(qty == null ? 0 : qty));
        // Built anew on every bind, so a recycled view's buttons act on this position and this
        // item, not on the row it showed before.
        View.OnClickListener change = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer current = quantities.get(position);
                // The add button steps up and any other view (the reduce button) steps down. E.g.
                // at 0, reduce gives -1, which is dropped; add gives 1, which is stored and sent
                // to the listener as (1, item).
                int value = (current == null ? 0 : current) + (v.getId() == R.id.pai_tv_add ? 1 : -1);
                if (value < 0) {
                    return;
                }
                quantities.put(position, value);
                tvQty.setText(String.valueOf(value));
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChanged(value, item);
                }
            }
        };
        view.findViewById(R.id.pai_tv_add).setOnClickListener(change);
        view.findViewById(R.id.pai_tv_reduce).setOnClickListener(change);
    }
}
