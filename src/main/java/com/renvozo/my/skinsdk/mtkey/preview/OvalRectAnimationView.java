/*
 * Draws a horizontal gradient rounded rectangle that animates between filling the view and a
 * centered circle whose diameter equals the view height. A progress value from 0 to 1 drives the
 * bounds through one shared update listener. show runs progress toward 1 (the circle) and hide
 * runs it toward 0 (full width). Each starts from the current progress and detaches the other
 * animator's listener, so a reversal mid-animation continues smoothly.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class OvalRectAnimationView extends View {
    private Paint paint;
    private RectF bounds = new RectF();
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private float progress = 0f;
    private int viewWidth;
    private int viewHeight;

    // Shrinks the rect horizontally towards a centered circle as progress goes to 1
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            progress = (Float) animation.getAnimatedValue();
            // The +0.5 before the int cast rounds to the nearest pixel, so progress 0 gives
            // exactly 0 to viewWidth.
            int left = (int) ((viewWidth - viewHeight) / 2f * progress + 0.5f);
            int right = (int) ((viewHeight - viewWidth) / 2f * progress + 0.5f + viewWidth);
            bounds.set(left, 0, right, viewHeight);
            invalidate();
        }
    };

    public OvalRectAnimationView(Context context) {
        super(context);
        initialize();
    }

    public OvalRectAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OvalRectAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.setDuration(300);
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
    }

    public final void show() {
        // Removing the hide listener first stops that animator from writing progress while show
        // runs.
        hideAnimator.removeAllUpdateListeners();
        hideAnimator.cancel();
        // Starting from the current progress rather than 0 avoids a jump when show interrupts an
        // unfinished hide.
        showAnimator.setFloatValues(progress, 1f);
        showAnimator.addUpdateListener(updateListener);
        showAnimator.start();
    }

    public final void hide() {
        showAnimator.removeAllUpdateListeners();
        showAnimator.cancel();
        // Mirrors show: the animation runs from wherever progress is now back to 0.
        hideAnimator.setFloatValues(progress, 0f);
        hideAnimator.addUpdateListener(updateListener);
        hideAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animators so no update calls invalidate on a detached view.
        showAnimator.removeAllUpdateListeners();
        showAnimator.cancel();
        hideAnimator.removeAllUpdateListeners();
        hideAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is the full height, which is at least half the height, so the ends are
        // drawn fully round.
        canvas.drawRoundRect(bounds, bounds.height(), bounds.height(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Bounds reset to the full view on a size change whatever the current progress is, until
        // the next animation frame.
        bounds.set(0, 0, w, h);
        // The gradient spans the view width from the first color to the second and clamps beyond
        // it.
        paint.setShader(new LinearGradient(0, 0, w, 0,
                new int[]{Color.parseColor("#02c3ef"), Color.parseColor("#62dbd9")},
                new float[]{0f, 1f}, Shader.TileMode.CLAMP));
    }

    public void setColor(int color) {
        // Sets the paint color and redraws; the shader set in onSizeChanged remains on the paint.
        paint.setColor(color);
        invalidate();
    }
}
