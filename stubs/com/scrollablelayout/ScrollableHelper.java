package com.scrollablelayout;

import android.view.View;

/** Stand-in for ScrollableLayout's helper: which inner list or grid the layout hands the scroll on to. */
public class ScrollableHelper {
    private View container;

    public void setCurrentScrollableContainer(View container) {
        this.container = container;
    }

    /** Whether the inner list is at its top (or there is none), so that the header may scroll back. */
    public boolean isTop() {
        return container == null || !container.canScrollVertically(-1);
    }
}
