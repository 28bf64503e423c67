/*
 * Collected product rows for CollectRowAdapter: the product name, the subtitle and the image,
 * keyed by the collect id.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectBean;

import java.util.List;

/**
 * Collected products.
 */
public class CollectProductAdapter extends CollectRowAdapter<PageCollectBean> {

    public CollectProductAdapter(Context context, List<PageCollectBean> items, OnItemDeleteListener deleteListener) {
        super(context, items, deleteListener);
    }

    public void setProductList(List<PageCollectBean> items) {
        // Replaces the list without notifyDataSetChanged, so the rows change only at the next
        // redraw.
        this.items = items;
    }

    @Override
    protected long collectIdOf(PageCollectBean item) {
        return item.CollectID;
    }

    @Override
    protected boolean isChecked(PageCollectBean item) {
        return item.IsChecked;
    }

    @Override
    protected String imageUrlOf(PageCollectBean item) {
        return item.ImageUrl;
    }

    @Override
    protected String titleOf(PageCollectBean item) {
        return item.ProductName;
    }

    @Override
    protected String subtitleOf(PageCollectBean item) {
        return item.SubTitle;
    }
}
