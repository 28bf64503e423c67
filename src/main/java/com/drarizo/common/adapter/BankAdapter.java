package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.Bank;

import java.util.List;

/**
 * One row per bank of the bank picker, showing its full name.
 */
public class BankAdapter extends RowAdapter<Bank> {

    public BankAdapter(Context context, List<Bank> items) {
        super(context, items, R.layout.bank_list_item);
    }

    @Override
    protected void bind(View view, Bank item, int position) {
        ((TextView) view.findViewById(R.id.bli_tv_name)).setText(item.FullName);
    }
}
