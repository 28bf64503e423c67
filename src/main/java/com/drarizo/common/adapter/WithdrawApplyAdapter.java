/*
 * Lists withdrawal applications: amount and status on the first line, time and bank name below.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageWithdrawApplyDto;
import java.util.List;

/**
 * Withdrawal applications: amount and status, then the time and bank.
 */
public class WithdrawApplyAdapter extends TwoLineListAdapter<PageWithdrawApplyDto> {

    public WithdrawApplyAdapter(Context context, List<PageWithdrawApplyDto> items) {
        super(context, items);
    }

    public void updateList(boolean refresh, List<PageWithdrawApplyDto> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(PageWithdrawApplyDto item) {
        // Two decimals, with the status after a space; e.g. 100.0 and "Done" give "100.00 Done".
        return String.format("%.2f", item.Money) + " " + item.StatusStr;
    }

    @Override
    protected String getDetail(PageWithdrawApplyDto item) {
        // Time and bank name are joined by one space.
        return item.CreateTimeText + " " + item.BankNameStr;
    }
}
