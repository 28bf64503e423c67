/*
 * Adds a white overlay to a parent view group, sized to the parent, 30% opaque and hidden at
 * first, and lets the main thread recolor, fade, show or hide it.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

public class ScreenMaskView {
    private static final float DEFAULT_ALPHA = 0.3f;
    private View maskView;

    public ScreenMaskView(@NonNull ViewGroup parent) {
        maskView = new View(parent.getContext());
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setAlpha(DEFAULT_ALPHA);
        maskView.setVisibility(View.GONE);
        // Added with match-parent width and height so it covers the whole parent.
        parent.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @MainThread
    public void setColor(@ColorInt int color) {
        maskView.setBackgroundColor(color);
    }

    @MainThread
    public void show() {
        // Raising the view first keeps it above children added to the parent after it.
        maskView.bringToFront();
        maskView.setVisibility(View.VISIBLE);
    }

    @MainThread
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        maskView.setAlpha(alpha);
    }

    @MainThread
    public void hide() {
        maskView.setVisibility(View.GONE);
    }

}
