package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.RelateCustomerDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer accounts related to the person: name and customer number, and in pick mode (not 1)
 * which one is the main account.
 */
public class RelateCustomerAdapter extends TwoLineListAdapter<RelateCustomerDto> {
    private final int mode;

    public RelateCustomerAdapter(Context context, List<RelateCustomerDto> items, int mode) {
        super(context, new ArrayList<>(items));
        this.mode = mode;
    }

    public void refreshData(boolean refresh, List<RelateCustomerDto> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(RelateCustomerDto item) {
        return item.FullName;
    }

    @Override
    protected String getDetail(RelateCustomerDto item) {
        return mode != 1 && item.IsMain == 1 ? item.CustomerNO + " ✓" : item.CustomerNO;
    }
}
