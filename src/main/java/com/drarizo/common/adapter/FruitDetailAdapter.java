package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.MobilePersonFruitDetailDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-tree fruit records: the title line, then the time and the fruit's value.
 */
public class FruitDetailAdapter extends TwoLineListAdapter<MobilePersonFruitDetailDto> {

    public FruitDetailAdapter(Context context, List<MobilePersonFruitDetailDto> items) {
        super(context, new ArrayList<>(items));
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<MobilePersonFruitDetailDto> data) {
        setRows(clear, data);
    }

    @Override
    protected String getTitle(MobilePersonFruitDetailDto item) {
        return item.FruitTypeStr;
    }

    @Override
    protected String getDetail(MobilePersonFruitDetailDto item) {
        return item.GetTimeText + "  " + item.Balance;
    }
}
