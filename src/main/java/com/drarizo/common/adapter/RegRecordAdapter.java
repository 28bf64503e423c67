/*
 * Shows each registration record in a row and pages records in with addData. The rows are a
 * private copy of the given list, which addData clears or extends before notifying the list. The
 * "more" link appears only for a record with a non-empty extra customer number string. A tap on it
 * sends that string to the callback given at construction.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.RegRecordDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration records: date, order type, order number, customer number and PV. A record that
 * registered several customer numbers shows a "more" link that hands them to MoreNOCallback.
 */
public class RegRecordAdapter extends RowAdapter<RegRecordDto> {
    MoreNOCallback moreNOCallback;

    public interface MoreNOCallback {
        void showMoreNO(String moreNONumber);
    }

    public RegRecordAdapter(Context context, List<RegRecordDto> items, MoreNOCallback moreNOCallback) {
        // Copying keeps addData's clear and addAll off the caller's list.
        super(context, new ArrayList<>(items), R.layout.reg_record_item);
        this.moreNOCallback = moreNOCallback;
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<RegRecordDto> data) {
        if (clear) {
            items.clear();
        }
        // A null page adds nothing; with clear true the rows are still emptied.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, final RegRecordDto item, int position) {
        ((TextView) view.findViewById(R.id.rri_tv_time)).setText(item.CreateTimeText);
        ((TextView) view.findViewById(R.id.rri_tv_type)).setText(item.OrderTypeText);
        ((TextView) view.findViewById(R.id.rri_tv_orderno)).setText(item.OrderNO);
        ((TextView) view.findViewById(R.id.rri_tv_customerno)).setText(item.CustomerNO);
        ((TextView) view.findViewById(R.id.rri_tv_pv)).setText(String.valueOf(item.TotalPVAmount));
        View tvMore = view.findViewById(R.id.rri_tv_more);
        // Null and empty both count as none, so the link is hidden.
        boolean hasMore = item.CustomerNOMore != null && item.CustomerNOMore.length() > 0;
        tvMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // Set on each bind, so a recycled row's link sends this record's numbers, not an earlier
        // record's.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreNOCallback.showMoreNO(item.CustomerNOMore);
            }
        });
    }
}
