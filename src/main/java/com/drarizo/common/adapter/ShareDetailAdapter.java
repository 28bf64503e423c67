/*
 * Lists each joined person's mobile number with the time they joined.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.MobilePersonShareItem;

import java.util.List;

/**
 * People who joined through my share, with the time they joined.
 */
public class ShareDetailAdapter extends TwoLineListAdapter<MobilePersonShareItem> {

    public ShareDetailAdapter(Context context, List<MobilePersonShareItem> items) {
        super(context, items);
    }

    /**
     * Delegates to setRows. Since the constructor keeps the caller's list itself, a refresh clears
     * that list and a later page is appended to it.
     */
    public void updateItems(boolean refresh, List<MobilePersonShareItem> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(MobilePersonShareItem item) {
        return item.Mobile;
    }

    @Override
    protected String getDetail(MobilePersonShareItem item) {
        return item.CreateTimeText;
    }
}
