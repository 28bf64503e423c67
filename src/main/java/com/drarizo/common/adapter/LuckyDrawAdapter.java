package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.MobilePersonLuckyDrawBean;

import java.util.List;

/**
 * Lucky draw records: the draw, then its time and result.
 */
public class LuckyDrawAdapter extends TwoLineListAdapter<MobilePersonLuckyDrawBean> {

    public LuckyDrawAdapter(Context context, List<MobilePersonLuckyDrawBean> items) {
        super(context, items);
    }

    public void updateItems(boolean refresh, List<MobilePersonLuckyDrawBean> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(MobilePersonLuckyDrawBean item) {
        return item.LuckyDrawName;
    }

    @Override
    protected String getDetail(MobilePersonLuckyDrawBean item) {
        return item.CreateTimeText + " " + item.Memo;
    }
}
