package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.ProductPageDto;

import java.util.List;

/**
 * Products found by a search: the name, then the specification.
 */
public class ProductSearchAdapter extends TwoLineListAdapter<ProductPageDto> {

    /**
     * The keyword the shown products were found by.
     */
    String keyword;

    public ProductSearchAdapter(Context context, List<ProductPageDto> items) {
        super(context, items);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
