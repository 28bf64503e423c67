/*
 * An ImageView that clips its drawing to a rectangle with rounded top corners and square bottom
 * corners before the image is drawn.
 */
package com.drarizo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.drarizo.utils.ScreenUtil;

public class TopCircleImageView extends AppCompatImageView {
    /**
     * Holds x and y radius pairs for top-left, top-right, bottom-right and bottom-left; only the
     * top two get 4dp. dip2px runs when each view is created, so ScreenUtil.initMetrics must
     * already have run or the radii are 0.
     */
    private float[] radii = {ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4),

            0.0f, 0.0f,

            0.0f, 0.0f,

    };

    public TopCircleImageView(Context context) {
        super(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The corners are clipped rather than painted over, so anything super.onDraw draws outside
        // the rounded shape is cut off.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public TopCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
