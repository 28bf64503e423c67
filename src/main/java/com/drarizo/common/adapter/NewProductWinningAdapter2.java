package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.NewProductEnjoyWinningDetail;

import java.util.List;

/**
 * The marquee rows of a trial product's winners: the winner's mobile and the time won.
 */
public class NewProductWinningAdapter2 extends TwoLineListAdapter<NewProductEnjoyWinningDetail> {

    public NewProductWinningAdapter2(List<NewProductEnjoyWinningDetail> items, Context context) {
        super(context, items);
    }

    /**
     * Shows the given page; the fragment may hand back the very list this adapter holds.
     */
    public void updateData(List<NewProductEnjoyWinningDetail> page) {
        if (page == items) {
            notifyDataSetChanged();
        } else {
            setRows(true, page);
        }
    }

    @Override
    protected String getTitle(NewProductEnjoyWinningDetail item) {
        return item.Mobile;
    }

    @Override
    protected String getDetail(NewProductEnjoyWinningDetail item) {
        return item.CreateTimeText;
    }
}
