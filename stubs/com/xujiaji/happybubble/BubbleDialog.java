package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the happy-bubble library's BubbleDialog (com.xujiaji:happy-bubble, not served by Maven Central): a
 * dialog holding a content view, shown beside the view that was clicked, on the first side asked for. The members
 * the app calls only.
 */
public class BubbleDialog extends Dialog {
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private Position[] positions = {Position.BOTTOM};
    private View clickedView;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog setPosition(Position... positions) {
        this.positions = positions;
        return this;
    }

    /**
     * Whether the status bar height counts in the clicked view's position.
     */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public BubbleDialog addContentView(View view) {
        setContentView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            int top = location[1] - (calBar ? statusBarHeight() : 0);
            switch (positions.length > 0 ? positions[0] : Position.BOTTOM) {
                case TOP:
                    params.x = location[0];
                    params.y = top - clickedView.getHeight();
                    break;
                case LEFT:
                    params.x = location[0] - clickedView.getWidth();
                    params.y = top;
                    break;
                case RIGHT:
                    params.x = location[0] + clickedView.getWidth();
                    params.y = top;
                    break;
                default:
                    params.x = location[0];
                    params.y = top + clickedView.getHeight();
                    break;
            }
            getWindow().setAttributes(params);
        }
        super.show();
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
