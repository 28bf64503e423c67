/*
 * Fills logistics_item rows with each tracking step's time and context text; RowAdapter inflates
 * the rows and calls bind for each one.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.LogisticsDetailsDto;

import java.util.List;

/**
 * Tracking steps of one shipment: time and text.
 */
public class LogisticsAdapter extends RowAdapter<LogisticsDetailsDto.DataBean> {

    public LogisticsAdapter(Context context, List<LogisticsDetailsDto.DataBean> items) {
        // Steps appear in the order of the given list; this adapter does no sorting.
        super(context, items, R.layout.logistics_item);
    }

    @Override
    protected void bind(View view, LogisticsDetailsDto.DataBean item, int position) {
        ((TextView) view.findViewById(R.id.li_tv_time)).setText(item.time);
        ((TextView) view.findViewById(R.id.li_tv_context)).setText(item.context);
    }
}
