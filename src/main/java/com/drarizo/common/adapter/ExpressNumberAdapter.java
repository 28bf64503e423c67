/*
 * One row per shipment item of an order, showing the carrier's name and the express number as the
 * bean returns them.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.OrderExpressDto;

import java.util.List;

/**
 * Shipments of one order: carrier and express number.
 */
public class ExpressNumberAdapter extends RowAdapter<OrderExpressDto.OrderExpressItemDtoListBean> {

    public ExpressNumberAdapter(Context context, List<OrderExpressDto.OrderExpressItemDtoListBean> items) {
        // The express_number_item layout holds the name and number views that bind fills for each
        // shipment item.
        super(context, items, R.layout.express_number_item);
    }

    @Override
    protected void bind(View view, OrderExpressDto.OrderExpressItemDtoListBean item, int position) {
        ((TextView) view.findViewById(R.id.eni_tv_name)).setText(item.getExpressName());
        ((TextView) view.findViewById(R.id.eni_tv_no)).setText(item.getExpressNO());
    }
}
