/*
 * Reuses the two-line rows of TwoLineListAdapter for lucky draw records and adds a tap only on won
 * draws. updateItems passes its refresh flag straight to setRows. getView lets the base class
 * build and fill the row, then sets or clears the click listener.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarizo.bean.MobilePersonLuckyDrawBean;
import com.drarizo.module.mine.luckydraw.detail.LuckyDrawPrizeActivity;

import java.util.List;

/**
 * Lucky draw records: the draw, then its time and result; a won draw opens its prize page.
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
        // A single space separates the creation time from the memo.
        return item.CreateTimeText + " " + item.Memo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        final MobilePersonLuckyDrawBean item = getItem(position);
        // Only IsGetLucky exactly 1 counts as won. Any other value sets a null listener, so a
        // reused row that showed a won draw stops opening prizes. The three ids are passed as
        // strings.
        view.setOnClickListener(item.IsGetLucky != 1 ? null : v -> LuckyDrawPrizeActivity.start(context,
                String.valueOf(item.PersonLuckyDrawID), String.valueOf(item.DownStreamID), String.valueOf(item.LuckyDrawID), item.LuckyDrawName));
        return view;
    }
}
