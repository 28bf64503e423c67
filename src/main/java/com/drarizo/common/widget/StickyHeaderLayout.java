package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a grouped list whose group headers may stay on top while it scrolls.
 */
public class StickyHeaderLayout extends FrameLayout {
    private boolean sticky;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
