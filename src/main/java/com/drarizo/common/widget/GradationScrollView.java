/*
 * Overrides only onScrollChanged. The ScrollView's own handling runs first; then the listener, if
 * one is set, gets the new and old offsets.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll to its ScrollViewListener, which fades a header in as
 * the content moves up.
 */
public class GradationScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The view itself is passed along, so one listener can serve several scroll views; y
            // is the vertical offset in pixels.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
