/*
 * Colours the text of each brand cell by comparing the cell's position with one stored selection.
 * Setting the selection redraws the whole list.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.BrandBean;

import java.util.List;

/**
 * Brand cells of the product list's brand filter; the selected cell is drawn in the selected colour.
 */
public class BrandFilterAdapter extends RowAdapter<BrandBean> {
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;

    public BrandFilterAdapter(Context context, List<BrandBean> items) {
        super(context, items, R.layout.brand_filter_item);
    }

    @Override
    protected void bind(View view, BrandBean item, int position) {
        TextView tvName = (TextView) view.findViewById(R.id.bfi_tv_name);
        tvName.setText(item.BrandName);
        tvName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.selected : R.color.normal));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every cell is redrawn, so the cell that was selected before goes back to the normal
        // colour.
        notifyDataSetChanged();
    }
}
