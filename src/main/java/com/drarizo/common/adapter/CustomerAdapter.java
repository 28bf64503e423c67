/*
 * VIP customer cells that show the customer number and, beside it, the full name, both read
 * straight from the Customer bean.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.Customer;

import java.util.List;

/**
 * VIP customer numbers of the person, one cell each.
 */
public class CustomerAdapter extends RowAdapter<Customer> {

    public CustomerAdapter(Context context, List<Customer> items) {
        // The customer_item layout holds the number and name views filled by bind.
        super(context, items, R.layout.customer_item);
    }

    @Override
    protected void bind(View view, Customer item, int position) {
        ((TextView) view.findViewById(R.id.ci_tv_no)).setText(item.CustomerNO);
        ((TextView) view.findViewById(R.id.ci_tv_name)).setText(item.FullName);
    }
}
