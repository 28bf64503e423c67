package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;

import java.util.List;

/**
 * Products matching the typed keyword, one name per row.
 */
public class ProductSearchAdapter extends RowAdapter<ProductPageDto> {
    String keyword;

    public ProductSearchAdapter(Context context, List<ProductPageDto> items) {
        super(context, items, R.layout.product_search_item);
    }

    @Override
    protected void bind(View view, ProductPageDto item, int position) {
        ((TextView) view.findViewById(R.id.psi_tv_name)).setText(item.ProductName);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
