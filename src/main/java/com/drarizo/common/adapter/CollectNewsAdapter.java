/*
 * Collected news rows for CollectRowAdapter: the secondary title, the intro line and the intro
 * image, keyed by the collect id.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectNewsBean;

import java.util.List;

/**
 * Collected news.
 */
public class CollectNewsAdapter extends CollectRowAdapter<PageCollectNewsBean> {

    public CollectNewsAdapter(Context context, List<PageCollectNewsBean> items, OnItemDeleteListener deleteListener) {
        super(context, items, deleteListener);
    }

    public void setNewsList(List<PageCollectNewsBean> items) {
        // Replaces the list without notifyDataSetChanged, so the rows change only at the next
        // redraw.
        this.items = items;
    }

    @Override
    protected long collectIdOf(PageCollectNewsBean item) {
        return item.CollectID;
    }

    @Override
    protected boolean isChecked(PageCollectNewsBean item) {
        return item.IsChecked;
    }

    @Override
    protected String imageUrlOf(PageCollectNewsBean item) {
        return item.IntroImageUrl;
    }

    @Override
    protected String titleOf(PageCollectNewsBean item) {
        return item.SecondaryTitle;
    }

    @Override
    protected String subtitleOf(PageCollectNewsBean item) {
        return item.Intro;
    }
}
