/*
 * Fills product_list_item rows through RowAdapter. Each bind loads the image from the
 * image-service path, writes the name and the "¥"-prefixed member price from
 * FormatUtils.formatMoney, and shows PV as a plain number.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.utils.FormatUtils;

import java.util.List;

/**
 * Product rows of the list view of the product list.
 */
public class ProductListAdapter extends RowAdapter<ProductPageDto> {

    public ProductListAdapter(Context context, List<ProductPageDto> items) {
        super(context, items, R.layout.product_list_item);
    }

    @Override
    protected void bind(View view, ProductPageDto item, int position) {
        // Unlike the grid cell, this load sets no placeholder or crop; the image path is the same.
        Glide.with(context).load(BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + item.ImageUrl).into((ImageView) view.findViewById(R.id.pli_iv_image));
        ((TextView) view.findViewById(R.id.pli_tv_name)).setText(item.ProductName);
        ((TextView) view.findViewById(R.id.pli_tv_price)).setText("¥" + FormatUtils.formatMoney(item.MemberPrice));
        ((TextView) view.findViewById(R.id.pli_tv_pv)).setText(String.valueOf(item.PV));
    }
}
