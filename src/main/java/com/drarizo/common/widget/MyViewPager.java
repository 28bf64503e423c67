package com.drarizo.common.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager of fragment pages as tall as its current page, for use inside a scroll view:
 * updateCurrentPosition names the page shown, resetHeight measures a page again after its content changed.
 */
public class MyViewPager extends ViewPager {
    private int currentPosition;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCurrentPosition(int position) {
        currentPosition = position;
        requestLayout();
    }

    public void resetHeight(int position) {
        updateCurrentPosition(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Only the pages near the current one are attached, in the order they were made, so the
        // page is found by its fragment and not by its place among the children.
        View child = getAdapter() != null && currentPosition < getAdapter().getCount()
                ? ((FragmentPagerAdapter) getAdapter()).getItem(currentPosition).getView() : null;
        if (child != null && child.getParent() == this) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
