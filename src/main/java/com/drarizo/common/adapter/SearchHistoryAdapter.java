/*
 * Shows each past search keyword in a one-line row.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.SearchHistoryDto;

import java.util.List;

/**
 * The person's past search keywords.
 */
public class SearchHistoryAdapter extends RowAdapter<SearchHistoryDto> {

    public SearchHistoryAdapter(Context context, List<SearchHistoryDto> items) {
        // Keeps the given list itself, so rows added to or removed from it show once the adapter
        // is notified.
        super(context, items, R.layout.search_history_item);
    }

    @Override
    protected void bind(View view, SearchHistoryDto item, int position) {
        ((TextView) view.findViewById(R.id.shi_tv_keyword)).setText(item.KeyWord);
    }
}
