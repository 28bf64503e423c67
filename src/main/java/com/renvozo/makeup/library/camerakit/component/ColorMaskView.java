/*
 * Adds one plain view that fills a given container, and lets callers recolor it, raise it above
 * its siblings, and show or hide it. The view starts hidden with a fixed default color.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

public class ColorMaskView {
    /**
     * Default background set in the constructor, used until setColor replaces it.
     */
    private static final int overlayColor = Color.parseColor("#FDCDCD");
    private View overlayView;

    public ColorMaskView(@NonNull ViewGroup rootView) {
        overlayView = new View(rootView.getContext());
        overlayView.setBackgroundColor(overlayColor);
        overlayView.setVisibility(View.GONE);
        // Width and height of -1 are ViewGroup.LayoutParams.MATCH_PARENT, so the mask covers the
        // whole container.
        rootView.addView(overlayView, -1, -1);
    }

    @MainThread
    public void setColor(@ColorInt int color) {
        overlayView.setBackgroundColor(color);
    }

    @MainThread
    public void show() {
        // Raising the view before showing it keeps the mask above any sibling added after
        // construction.
        overlayView.bringToFront();
        overlayView.setVisibility(View.VISIBLE);
    }

    @MainThread
    public void hide() {
        overlayView.setVisibility(View.GONE);
    }
}
