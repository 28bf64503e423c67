/*
 * Strokes a 1 dp rectangle just inside the view's padding, in a color from the rectColor attribute
 * or setColor; onSizeChanged keeps the rectangle matched to the size so onDraw only strokes it.
 */
package com.renvozo.my.skinsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.widget.indicator.util.DensityUtils;

public class RectView extends View {

    private int borderColor;
    private Paint borderPaint;
    private Rect borderRect = new Rect();



    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectView);
            // Created without attributes, borderColor stays 0, fully transparent, until setColor.
            this.borderColor = a.getInt(R.styleable.RectView_rectColor, context.getResources().getColor(R.color.skinsdk_black));
            a.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the rectangle's edges, so half of it falls outside the padded
        // area.
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1f));
    }

    public int getColor() {
        return borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(borderRect, borderPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is read only on a size change; changing it later doesn't move the rectangle
        // until the size changes.
        borderRect.left = getPaddingLeft();
        borderRect.top = getPaddingTop();
        borderRect.right = w - getPaddingRight();
        borderRect.bottom = h - getPaddingBottom();

    }

    public void setColor(@ColorInt int colorId) {
        // Zero is ignored, so fully transparent black can't be set here.
        if (colorId == 0) {
            return;
        }
        this.borderColor = colorId;
        borderPaint.setColor(colorId);
        this.invalidate();
    }


}
