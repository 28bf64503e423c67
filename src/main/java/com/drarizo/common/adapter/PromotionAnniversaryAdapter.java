package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class PromotionAnniversaryAdapter extends BaseAdapter {
    Context context;
    List<PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean> items;
    LayoutInflater inflater;
    ValueEditorViewGift.OnValueChangedListener valueChangeListener;
    Map<Integer, Integer> quantities = new HashMap<>();

    public PromotionAnniversaryAdapter(Context context, List<PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setValueChangeListener(ValueEditorViewGift.OnValueChangedListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.promotion_anniversary_item, null);
        }
        final PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean item = items.get(position);
        ((TextView) view.findViewById(R.id.pai_tv_name)).setText(item.getProductName());
        ((TextView) view.findViewById(R.id.pai_tv_price)).setText(String.valueOf(item.getPrice()));
        final TextView tvQty = (TextView) view.findViewById(R.id.pai_tv_qty);
        Integer qty = quantities.get(position);
        tvQty.setText(String.valueOf(qty == null ? 0 : qty));
        View.OnClickListener change = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer current = quantities.get(position);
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
        return view;
    }
}
