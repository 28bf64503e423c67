/*
 * Fills the bank-card rows through the title and detail hooks of TwoLineListAdapter: the bank's
 * name is the title, and the account number is the detail.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageMobileBankCardDto;

import java.util.List;

/**
 * Bank cards to withdraw to: the bank, then the card number.
 */
public class BankCardAdapter extends TwoLineListAdapter<PageMobileBankCardDto> {

    public BankCardAdapter(Context context, List<PageMobileBankCardDto> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(PageMobileBankCardDto item) {
        return item.BankNameStr;
    }

    @Override
    protected String getDetail(PageMobileBankCardDto item) {
        return item.AccountNO;
    }
}
