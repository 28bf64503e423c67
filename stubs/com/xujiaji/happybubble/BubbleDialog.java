package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the happy-bubble library's BubbleDialog (com.xujiaji.happybubble, not served by Maven Central): a
 * dialog of the given content shown beside the clicked view, on the first side of its positions (below by default).
 */
public class BubbleDialog extends Dialog {
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private View clickedView;
    private Position position = Position.BOTTOM;
    private boolean withStatusBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Whether the status bar is counted when the dialog is placed beside the view. */
    public BubbleDialog calBar(boolean withStatusBar) {
        this.withStatusBar = withStatusBar;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public BubbleDialog setPosition(Position... positions) {
        if (positions.length > 0) {
            position = positions[0];
        }
        return this;
    }

    /**
     * The view becomes the whole dialog content, while the library wraps it in a bubble shape
     * whose arrow points at the clicked view; this stub draws no bubble or arrow.
     */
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
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            int statusBar = withStatusBar ? 0 : statusBarHeight();
            switch (position) {
                case TOP:
                    params.x = at[0];
                    params.y = at[1] - statusBar - clickedView.getHeight();
                    break;
                case LEFT:
                    params.x = at[0] - clickedView.getWidth();
                    params.y = at[1] - statusBar;
                    break;
                case RIGHT:
                    params.x = at[0] + clickedView.getWidth();
                    params.y = at[1] - statusBar;
                    break;
                default:
                    params.x = at[0];
                    params.y = at[1] - statusBar + clickedView.getHeight();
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
