package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectBean;

import java.util.List;

/**
 * Collected products.
 */
public class CollectProductAdapter extends CollectRowAdapter<PageCollectBean> {

    public interface OnItemDeleteListener {
        void onDelete(long collectId);
    }

    public interface OnItemCheckListener {
        void onCheck(int position);
    }

    private OnItemDeleteListener deleteListener;
    private OnItemCheckListener checkListener;

    public CollectProductAdapter(Context context, List<PageCollectBean> items, OnItemDeleteListener deleteListener) {
        super(context, items);
        this.deleteListener = deleteListener;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setEditMode(boolean editMode) {
        showEditMode(editMode);
    }

    public void setProductList(List<PageCollectBean> items) {
        this.items = items;
    }

    public void updateList(boolean refreshed, List<PageCollectBean> items) {
        replaceOrAppend(refreshed, items);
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
