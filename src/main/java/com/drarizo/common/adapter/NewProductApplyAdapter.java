package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.NewProductEnjoyApplyDto;

import java.util.List;

/**
 * The marquee rows of a trial product's applicants: the applicant's mobile and the time applied.
 */
public class NewProductApplyAdapter extends TwoLineListAdapter<NewProductEnjoyApplyDto> {

    public NewProductApplyAdapter(List<NewProductEnjoyApplyDto> items, Context context) {
        super(context, items);
    }

    /**
     * Shows the given page; the fragment may hand back the very list this adapter holds.
     */
    public void setItems(List<NewProductEnjoyApplyDto> page) {
        if (page == items) {
            notifyDataSetChanged();
        } else {
            setRows(true, page);
        }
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
