/*
 * Lays its children on a ring using view transforms only. refreshViews gives each child a
 * translation, scale, Z and alpha from its angular distance to the selected index, and every
 * setter that changes the ring calls it. Auto-rotation is one runnable on a main-thread Handler
 * that moves the selection by a step and posts itself again. Starting, attaching and detaching
 * each remove it first, so at most one chain runs. Radius starts at 0 and scale ratio at 1, so
 * until they are set every child sits in the middle at full size.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A carousel of its child views on a ring seen from the front: the selected child stands in the middle at full size,
 * the others turn round the ring and shrink towards the back down to the scale ratio; the ring can be tilted (loop
 * rotation X and Z) and can turn by itself one step every auto-rotation time.
 */
public class LoopRotarySwitchView extends FrameLayout {
    public enum AutoScrollDirection {
        left, right
    }

    /**
     * Uses the main looper, so the turn runs on the UI thread, where the children can be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float radius;
    private float scaleRatio = 1f;
    private boolean autoRotation;
    private AutoScrollDirection autoScrollDirection = AutoScrollDirection.left;
    private long autoRotationTime = 3000;
    private int loopRotationX;
    private int loopRotationZ;
    private int selectItem;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            // Count 0 is checked so the modulo never divides by 0; turning auto-rotation off ends
            // the chain at the next run.
            if (autoRotation && count > 0) {
                // Right adds count - 1, which modulo count is one step back without going
                // negative; e.g. with 5 children, 0 goes to 4.
                setSelectItem((selectItem + (autoScrollDirection == AutoScrollDirection.left ? 1 : count - 1)) % count);
                handler.postDelayed(this, autoRotationTime);
            }
        }
    };

    public LoopRotarySwitchView(Context context) {
        super(context);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRotarySwitchView setRadius(float radius) {
        this.radius = radius;
        refreshViews();
        return this;
    }

    public LoopRotarySwitchView setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
        refreshViews();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        handler.removeCallbacks(turn);
        if (autoRotation) {
            handler.postDelayed(turn, autoRotationTime);
        }
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        autoScrollDirection = direction;
        return this;
    }

    /**
     * Applies from the next post; a turn already waiting keeps its old delay.
     */
    public LoopRotarySwitchView setAutoRotationTime(long autoRotationTime) {
        this.autoRotationTime = autoRotationTime;
        return this;
    }

    public void setLoopRotationX(int loopRotationX) {
        this.loopRotationX = loopRotationX;
        refreshViews();
    }

    public void setLoopRotationZ(int loopRotationZ) {
        this.loopRotationZ = loopRotationZ;
        refreshViews();
    }

    /**
     * Not taken modulo the count; refreshViews places children by angle, so any int still maps to
     * a spot on the ring.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        refreshViews();
    }

    public int getSelectItem() {
        return selectItem;
    }

    /** Places every child on the ring for the current selection, size and tilt. */
    public void refreshViews() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Negative differences work because sin and cos repeat every full turn.
            double angle = 2 * Math.PI * (i - selectItem) / count;
            // Depth is 1 for the selected child and 0 for the one opposite. E.g. with 4 children
            // and 0 selected, child 1 sits a quarter turn away: depth 0.5, scale 0.8 for a ratio
            // of 0.6, alpha 0.7, shifted right by radius / 2 and down by loopRotationZ.
            float depth = (float) ((Math.cos(angle) + 1) / 2);
            float scale = scaleRatio + (1 - scaleRatio) * depth;
            child.setTranslationX((float) (Math.sin(angle) * radius / 2));
            child.setTranslationY((float) (Math.sin(angle) * loopRotationZ));
            child.setRotationX(loopRotationX);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Z taken from depth draws front children over the back ones.
            child.setZ(depth);
            child.setAlpha(0.4f + 0.6f * depth);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a reattach from starting a second chain.
        handler.removeCallbacks(turn);
        if (autoRotation) {
            handler.postDelayed(turn, autoRotationTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain so it does not keep running for a detached view.
        handler.removeCallbacks(turn);
    }
}
