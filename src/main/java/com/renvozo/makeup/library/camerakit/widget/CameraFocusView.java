/*
 * Draws an autofocus indicator over the camera preview, driven by the FocusManager's focus
 * callbacks. A focus start stores the area, turns the paint white and starts a pulsing fade.
 * Success turns it green and failure turns it red, and either one fades it out, after which the
 * view hides itself. Both animators write the same alpha into the paint and the optional indicator
 * drawable. onDraw then paints either that drawable or two circles inside the stored rectangle.
 */
package com.renvozo.makeup.library.camerakit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.camera.component.focusmanager.FocusManager;
import com.renvozo.makeup.library.camerakit.R;

public class CameraFocusView extends View implements FocusManager.FocusView {

    private static final int ANIMATION_DURATION = 300;
    private static final int STROKE_WIDTH = 5;

    /**
     * Read from the focusIndicator attribute; when the attribute is absent, or the view is built
     * without attributes, circles are drawn instead.
     */
    private Drawable indicatorDrawable;
    private Paint focusPaint;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private Rect focusRect;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        showAnimator = ValueAnimator.ofInt(0, 255);
        hideAnimator = ValueAnimator.ofInt(255, 0);
        focusRect = new Rect();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraFocusView);
            indicatorDrawable = a.getDrawable(R.styleable.CameraFocusView_focusIndicator);
            a.recycle();
        }
        initAnimators();
    }

    private void initAnimators() {
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(STROKE_WIDTH);

        // Infinite reverse repeat makes the show animation pulse between transparent and opaque,
        // 300 ms per half, until it is cancelled.
        showAnimator.setRepeatCount(ValueAnimator.INFINITE);
        showAnimator.setRepeatMode(ValueAnimator.REVERSE);
        showAnimator.setDuration(ANIMATION_DURATION);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                focusPaint.setAlpha(alpha);
                if (indicatorDrawable != null) {
                    indicatorDrawable.setAlpha(alpha);
                }
                invalidate();
            }
        });

        hideAnimator.setDuration(ANIMATION_DURATION);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                focusPaint.setAlpha(alpha);
                if (indicatorDrawable != null) {
                    indicatorDrawable.setAlpha(alpha);
                }
                invalidate();
            }
        });

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android calls onAnimationEnd after cancel as well, so cancelling the hide
                // animation also hides the view.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onAutoFocusStart(@NonNull Rect focusRect) {
        this.focusRect.set(focusRect);
        focusPaint.setColor(0xFFFFFFFF);
        // Cancelling the hide fade can set the view GONE through its end listener, which is why
        // VISIBLE is set last.
        hideAnimator.cancel();
        showAnimator.start();
        setVisibility(VISIBLE);
    }

    @Override
    public void onAutoFocusSuccess(@NonNull Rect focusRect) {
        this.focusRect.set(focusRect);
        focusPaint.setColor(0xFF00FF00);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onAutoFocusFailed(@NonNull Rect focusRect) {
        // The stored rectangle is not updated on failure, so the red fade is drawn over the area
        // from the last start or success.
        focusPaint.setColor(0xFFFF0000);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onAutoFocusCanceled() {
        // Keeps whatever colour the last start, success or failure set while fading out.
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty rectangle, as before the first focus start, draws nothing.
        if (!focusRect.isEmpty()) {
            // Clipping keeps drawing inside the focus area, and the outer circle touches the clip
            // edges, so part of its stroke there is cut off.
            canvas.clipRect(focusRect);
            if (indicatorDrawable == null) {
                // The outer radius is half the width, so a 150-pixel-wide area gives radii of 75
                // and 25, both centred on the area.
                int radius = focusRect.width() / 2;
                int centerX = focusRect.centerX();
                int centerY = focusRect.centerY();
                canvas.drawCircle(centerX, centerY, radius, focusPaint);
                canvas.drawCircle(centerX, centerY, radius / 3f, focusPaint);
            } else {
                indicatorDrawable.setBounds(focusRect);
                indicatorDrawable.draw(canvas);
            }
        }
    }
}
