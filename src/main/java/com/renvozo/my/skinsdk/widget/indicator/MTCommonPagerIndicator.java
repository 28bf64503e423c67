/*
 * Draws a filled bar along its bottom edge. The bar's left and right ends are interpolated between
 * the current title and the next by the scroll offset. The navigator supplies the title list and
 * the page events, and each update stores them and redraws.
 */
package com.renvozo.my.skinsdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerIndicator;

import java.util.List;

/**
 * A line at the bottom under the selected title, moving between titles as the page position moves. Mode
 * 3 draws it as wide as the title's text, any other mode as wide as the title view.
 */
public class MTCommonPagerIndicator extends View implements PagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    /**
     * Starts at 0, so no bar shows until a height is set.
     */
    private float indicatorHeight;
    private List<View> titleViews;
    private int position;
    private float positionOffset;

    public MTCommonPagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before titles arrive, or when the list is empty.
        if (titleViews == null || titleViews.isEmpty()) {
            return;
        }
        // Positions past the end are clamped to the last title; there the next title is the same
        // one, so the offset has no effect.
        int current = Math.min(position, titleViews.size() - 1);
        int next = Math.min(current + 1, titleViews.size() - 1);
        float left = left(titleViews.get(current)) + (left(titleViews.get(next)) - left(titleViews.get(current))) * positionOffset;
        // With the current title at 0–100 and the next at 100–180, offset 0.25 gives a bar from 25
        // to 120.
        float right = right(titleViews.get(current)) + (right(titleViews.get(next)) - right(titleViews.get(current))) * positionOffset;
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }

    private float left(View title) {
        // Mode 3 skips the left padding so that the bar starts where the content starts.
        return mode == 3 ? title.getLeft() + title.getPaddingLeft() : title.getLeft();
    }

    private float right(View title) {
        return mode == 3 ? title.getRight() - title.getPaddingRight() : title.getRight();
    }
}
