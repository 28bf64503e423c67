package com.drarizo.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.drarizo.common.adapter.GroupedListAdapter;

/**
 * A grid for a grouped list: children fill the columns, a group's header and footer take the
 * whole row.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedListAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) % 10 == 2 ? 1 : spanCount;
            }
        });
    }
}
