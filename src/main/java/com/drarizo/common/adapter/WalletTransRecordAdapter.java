/*
 * Lists wallet transactions: the kind and amount on the first line, the time below.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.WalletTransRecordBean;
import java.util.List;

/**
 * Wallet transaction records: the kind and amount, then the time.
 */
public class WalletTransRecordAdapter extends TwoLineListAdapter<WalletTransRecordBean> {

    public WalletTransRecordAdapter(Context context, List<WalletTransRecordBean> items) {
        super(context, items);
    }

    /**
     * Same as updateList: both hand the page to setRows, where refresh true clears the rows first.
     */
    public void refreshData(boolean refresh, List<WalletTransRecordBean> page) {
        setRows(refresh, page);
    }

    public void updateList(boolean refresh, List<WalletTransRecordBean> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(WalletTransRecordBean item) {
        // The amount is rounded to two decimals; e.g. a kind text "In" and 12.5 give "In 12.50".
        return item.TransTypeText + " " + String.format("%.2f", item.MoneyAlter);
    }

    @Override
    protected String getDetail(WalletTransRecordBean item) {
        return item.TransTimeText;
    }
}
