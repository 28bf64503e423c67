package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.NewProductEnjoyApplyDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticker rows of the applicants of a trial, with the time each applied.
 */
public class NewProductApplyAdapter extends TwoLineListAdapter<NewProductEnjoyApplyDto> {

    public NewProductApplyAdapter(List<NewProductEnjoyApplyDto> items, Context context) {
        super(context, items);
    }

    /** Shows the given rows in place of the current ones; a copy is taken, as the caller may pass the list it gave first. */
    public void setItems(List<NewProductEnjoyApplyDto> list) {
        setRows(true, new ArrayList<>(list));
    }

    @Override
    protected String getTitle(NewProductEnjoyApplyDto item) {
        return item.Mobile;
    }

    @Override
    protected String getDetail(NewProductEnjoyApplyDto item) {
        return item.CreateTimeText;
    }
}
