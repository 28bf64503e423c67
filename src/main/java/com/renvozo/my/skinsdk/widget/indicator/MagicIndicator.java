package com.renvozo.my.skinsdk.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The tab strip's frame: it shows one navigator and hands it the page events.
 */
public class MagicIndicator extends FrameLayout {
    public IndicatorListener indicatorListener;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(MTCommonNavigator navigator) {
        removeAllViews();
        indicatorListener = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
