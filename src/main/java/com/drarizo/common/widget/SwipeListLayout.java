/*
 * A horizontal row whose first child always shows and whose later children appear only while the
 * status is Open. A leftward swipe past a quarter of the width opens it and a rightward one closes
 * it; the listener hears each status set.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row that opens its action buttons (every child after the first) when swiped to the left
 * and closes them when swiped to the right.
 */
public class SwipeListLayout extends LinearLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(SwipeListLayout layout, Status status);
    }

    /**
     * Starts closed, and onFinishInflate applies that to the children.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private float downX;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the status and the children's visibility at once; the listener is told on every call,
     * even when the status does not change.
     */
    public void setStatus(Status status, boolean smooth) {
        this.status = status;
        // Starts at 1 so the first child, the row's content, is never hidden.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(status == Status.Open ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onStatusChanged(this, status);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the action children declared in the layout before the row is first drawn.
        setStatus(Status.Close, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Recorded on every down, so onTouchEvent measures the swipe from here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Takes the gesture from the children once the finger has moved more than an eighth of the
        // width either way; smaller moves stay taps on the children.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // With a width of 400, dx of -120 opens and dx of 120 closes; anything from -100 to
            // 100 leaves the status as it was.
            if (dx < -getWidth() / 4f) {
                setStatus(Status.Open, true);
            } else if (dx > getWidth() / 4f) {
                setStatus(Status.Close, true);
            }
        }
        // Consumes every event, so a row touched outside its children still gets the later moves
        // and the up.
        return true;
    }
}
