package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * A vertical ticker of short rows (who applied, who won): it shows itemCount rows of its adapter one after another,
 * turning every few seconds while more than one row is set.
 */
public class XMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL_MS = 3000;

    private Adapter adapter;
    private int itemCount;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);
    }

    /** How many of the adapter's rows to show. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = Math.min(itemCount, adapter.getCount());
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i, null, this));
        }
        if (count > 1) {
            startFlipping();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }
}
