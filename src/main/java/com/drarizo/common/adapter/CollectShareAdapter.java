package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectShareBean;

import java.util.List;

/**
 * Collected shares.
 */
public class CollectShareAdapter extends CollectRowAdapter<PageCollectShareBean> {

    public interface OnItemDeleteListener {
        void onDelete(long collectId);
    }

    public interface OnItemCheckListener {
        void onCheck(int position);
    }

    private OnItemDeleteListener deleteListener;
    private OnItemCheckListener checkListener;

    public CollectShareAdapter(Context context, List<PageCollectShareBean> items, OnItemDeleteListener deleteListener) {
        super(context, items);
        this.deleteListener = deleteListener;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setEditMode(boolean editMode) {
        showEditMode(editMode);
    }

    public void setShareList(List<PageCollectShareBean> items) {
        this.items = items;
    }

    public void updateList(boolean refreshed, List<PageCollectShareBean> items) {
        replaceOrAppend(refreshed, items);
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
