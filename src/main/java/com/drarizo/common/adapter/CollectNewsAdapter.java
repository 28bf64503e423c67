package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectNewsBean;

import java.util.List;

/**
 * Collected news.
 */
public class CollectNewsAdapter extends CollectRowAdapter<PageCollectNewsBean> {

    public interface OnItemDeleteListener {
        void onDelete(long collectId);
    }

    public interface OnItemCheckListener {
        void onCheck(int position);
    }

    private OnItemDeleteListener deleteListener;
    private OnItemCheckListener checkListener;

    public CollectNewsAdapter(Context context, List<PageCollectNewsBean> items, OnItemDeleteListener deleteListener) {
        super(context, items);
        this.deleteListener = deleteListener;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setEditMode(boolean editMode) {
        showEditMode(editMode);
    }

    public void setNewsList(List<PageCollectNewsBean> items) {
        this.items = items;
    }

    public void updateList(boolean refreshed, List<PageCollectNewsBean> items) {
        replaceOrAppend(refreshed, items);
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

    @Override
    protected void onDeleteTapped(long collectId) {
        deleteListener.onDelete(collectId);
    }

    @Override
    protected void onCheckTapped(int position) {
        if (checkListener != null) {
            checkListener.onCheck(position);
        }
    }
}
