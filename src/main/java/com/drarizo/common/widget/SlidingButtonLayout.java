/*
 * Slide-to-dismiss frame: it takes every touch that reaches it and, when the finger lifts far
 * enough right of where it went down, calls the listener set through setOnFinshDragListener.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Slide to dismiss: a drag from the left across more than half of the width calls the listener.
 */
public class SlidingButtonLayout extends FrameLayout {

    public interface OnFinishDragListener {
        void onFinishDrag();
    }

    private OnFinishDragListener listener;
    private float downX;

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinshDragListener(OnFinishDragListener listener) {
        this.listener = listener;
    }

    /**
     * Gets only the touches that no child consumed first, since it never intercepts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true on the down keeps the later move and up events coming here.
                return true;
            case MotionEvent.ACTION_UP:
                // Both x values are relative to this view; with a width of 400, a drag from 50 to
                // 260 gives 210 > 200 and calls the listener, while a drag to the left never does.
                if (event.getX() - downX > getWidth() / 2f && listener != null) {
                    listener.onFinishDrag();
                }
                return true;
            default:
                return true;
        }
    }
}
