package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.NewProductEnjoyWinningDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticker rows of the winners of a trial, with the time each won.
 */
public class NewProductWinningAdapter2 extends TwoLineListAdapter<NewProductEnjoyWinningDetail> {

    public NewProductWinningAdapter2(List<NewProductEnjoyWinningDetail> items, Context context) {
        super(context, items);
    }

    /** Shows the given rows in place of the current ones; a copy is taken, as the caller may pass the list it gave first. */
    public void updateData(List<NewProductEnjoyWinningDetail> list) {
        setRows(true, new ArrayList<>(list));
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
