package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.ProductPageDto;

import java.util.List;

/**
 * Products found by a search: the name, then the specification.
 */
public class ProductSearchAdapter extends TwoLineListAdapter<ProductPageDto> {

    public ProductSearchAdapter(Context context, List<ProductPageDto> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(ProductPageDto item) {
        return item.ProductName;
    }

    @Override
    protected String getDetail(ProductPageDto item) {
        return item.Spec;
    }
}
