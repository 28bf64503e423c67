package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the ScrollableLayout library (com.scrollablelayout, not served by Maven Central): a vertical layout of a
 * header (its first child) and a list whose header scrolls off before the list scrolls; each move of the header is
 * reported to the scroll listener with the header's offset and its greatest offset. A drag up scrolls the header off;
 * once it is off, drags go on to the list. A drag down scrolls the list back; once the list is at its top
 * (ScrollableHelper.isTop()), drags bring the header back. What is below the header fills the layout's height, so that
 * the list fills it once the header is off.
 */
public class ScrollableLayout extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    private final int touchSlop;
    private float downY;
    /** The header's offset at the drag's start plus its y: the offset the header follows the finger to. */
    private float anchor;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            int height = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height + getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /** Takes a vertical drag past the touch slop that moves the header: up while it is on, down while the list is at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            anchor = downY + getScrollY();
            dragging = false;
        }
        float dy = event.getY() - downY;
        if (!dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && (dy < 0 ? getScrollY() < getMaxY() : getScrollY() > 0 && helper.isTop())) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /** Moves the header with the finger while the drag is the header's (also a drag that no child took). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onInterceptTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, (int) (anchor - event.getY()));
        }
        return true;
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
