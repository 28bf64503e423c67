/*
 * Collected share rows for CollectRowAdapter: the secondary title, the intro line and the intro
 * image, keyed by the collect id.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectShareBean;

import java.util.List;

/**
 * Collected shares.
 */
public class CollectShareAdapter extends CollectRowAdapter<PageCollectShareBean> {

    public CollectShareAdapter(Context context, List<PageCollectShareBean> items, OnItemDeleteListener deleteListener) {
        super(context, items, deleteListener);
    }

    public void setShareList(List<PageCollectShareBean> items) {
        // Replaces the list without notifyDataSetChanged, so the rows change only at the next
        // redraw.
        this.items = items;
    }

    @Override
    protected long collectIdOf(PageCollectShareBean item) {
        return item.CollectID;
    }

    @Override
    protected boolean isChecked(PageCollectShareBean item) {
        return item.IsChecked;
    }

    @Override
    protected String imageUrlOf(PageCollectShareBean item) {
        return item.IntroImageUrl;
    }

    @Override
    protected String titleOf(PageCollectShareBean item) {
        return item.SecondaryTitle;
    }

    @Override
    protected String subtitleOf(PageCollectShareBean item) {
        return item.Intro;
    }
}
