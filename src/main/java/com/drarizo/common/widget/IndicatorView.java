/*
 * Draws count dots centred in the view on one line, filling the current one in a different colour.
 * Both setters store their value and invalidate to redraw.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a pager: one dot a page, the current one highlighted.
 */
public class IndicatorView extends View {
    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int CURRENT_COLOR = 0xFFE8380D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots are 3 dp in radius with centres 12 dp apart; e.g. density 2, 3 dots and width 200
        // give centres at 76, 100 and 124.
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // A current index outside 0 to count - 1 leaves every dot in the normal fill; a count
            // of 0 draws nothing.
            paint.setColor(i == current ? CURRENT_COLOR : NORMAL_COLOR);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
