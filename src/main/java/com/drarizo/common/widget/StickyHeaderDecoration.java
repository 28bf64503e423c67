package com.drarizo.common.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

/**
 * A list decoration that knows, per view type, which rows are headers to keep on top.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface HeaderTypeMatcher {
        boolean isHeader(RecyclerView parent, int position);
    }

    private final SparseArray<HeaderTypeMatcher> matchers = new SparseArray<>();

    public void registerMatcher(int viewType, HeaderTypeMatcher matcher) {
        matchers.put(viewType, matcher);
    }
}
