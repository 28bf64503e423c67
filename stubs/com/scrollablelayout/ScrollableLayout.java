package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the ScrollableLayout library (com.scrollablelayout, not served by Maven Central): a vertical layout of a
 * header and a list whose header scrolls off before the list scrolls; each move of the header is reported to the
 * scroll listener with the header's offset and its greatest offset.
 */
public class ScrollableLayout extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** The header's height: how far it can scroll off. */
    public int getMaxY() {
        return getChildCount() > 1 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        int bounded = Math.max(0, Math.min(y, getMaxY()));
        super.scrollTo(x, bounded);
        if (onScrollListener != null) {
            onScrollListener.onScroll(bounded, getMaxY());
        }
    }
}
