/*
 * Draws a vertical letter index along the right edge and reacts to finger drags on it. A touch
 * near the right edge animates progress from 0 to 1, which pulls a filled wave out of the edge and
 * slides a ball beside the finger showing the selected letter large; dragging moves the wave with
 * touchY and reports each newly entered letter to the OnLetterChangeListener, and release animates
 * progress back to 0 and clears the selection. onMeasure derives the row height and letter column
 * from the view size, and onDraw must draw the letters before the selected letter because
 * drawLetters records selectedTextY for drawSelectedLetter.
 */
package com.drarizo.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarizo.R;

import java.util.Arrays;
import java.util.List;

public class WaveSideBarView extends View {
    static final double QUARTER_PI = Math.PI / 4;
    static final double HALF_PI = Math.PI / 2;

    /**
     * previousIndex snapshots selectedIndex at each touch event, -1 in selectedIndex means no
     * letter is selected, and touchIndex is the row under the latest touch, which may fall outside
     * the list.
     */
    int previousIndex;
    int selectedIndex = -1;
    int touchIndex;
    Paint textPaint = new Paint();
    Paint bubbleTextPaint = new Paint();
    Paint fillPaint = new Paint();
    Path wavePath = new Path();
    Path ballPath = new Path();
    List<String> letters;
    OnLetterChangeListener listener;
    int itemHeight;
    int viewHeight;
    int padding;
    int viewWidth;
    int touchY;
    ValueAnimator animator;
    int radius;
    int normalTextColor;
    int selectedTextColor;
    int backgroundColor;
    /**
     * Animated between 0 (wave and ball hidden at the edge) and 1 (fully out); drawWave, drawBall
     * and drawSelectedLetter all depend on it.
     */
    float progress;
    float textX;
    float textSize;
    float largeTextSize;
    float ballX;
    int ballRadius;

    float selectedTextY;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        letters = Arrays.asList(context.getResources().getStringArray(R.array.waveSideBarLetters));
        normalTextColor = context.getResources().getColor(R.color.C2);
        backgroundColor = context.getResources().getColor(R.color.CB);
        selectedTextColor = context.getResources().getColor(android.R.color.white);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_sidebar);
        largeTextSize = context.getResources().getDimensionPixelSize(R.dimen.large_textSize_sidebar);
        padding=context.getResources().getDimensionPixelSize(R.dimen.textSize_sidebar_padding);
        // Without attributes, radius and ballRadius stay 0, so the wave and ball have no size, and
        // the colours and text sizes keep the resource values read above.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WaveSideBarView);
            normalTextColor = ta.getColor(5, normalTextColor);
            selectedTextColor = ta.getColor(2, selectedTextColor);
            textSize = ta.getFloat(6, textSize);
            largeTextSize = ta.getFloat(3, largeTextSize);
            backgroundColor = ta.getColor(0, backgroundColor);
            radius = ta.getInt(4, context.getResources().getDimensionPixelSize(R.dimen.radius_sidebar));
            ballRadius = ta.getInt(1, context.getResources().getDimensionPixelSize(R.dimen.ball_radius_sidebar));
            ta.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);

        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setColor(selectedTextColor);
        bubbleTextPaint.setStyle(Paint.Style.FILL);
        bubbleTextPaint.setTextSize(largeTextSize); // 设置文字大小
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    private void drawSelectedLetter(Canvas canvas) {
        if (selectedIndex != -1) {
            textPaint.reset();
            textPaint.setColor(selectedTextColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letters.get(selectedIndex), textX,selectedTextY, textPaint);
            // The large letter appears only near the end of the slide-in. Its baseline is touchY
            // plus half of |−bottom − top|; with top −30 and bottom 8 that is 22, so the baseline
            // sits 11 px below touchY.
            if (progress>=0.9F) {
                String text = letters.get(selectedIndex);
                Paint.FontMetrics fm = bubbleTextPaint.getFontMetrics();
                float fontTotalHeight = Math.abs(-fm.bottom - fm.top);
                canvas.drawText(text, ballX, touchY + fontTotalHeight / 2, bubbleTextPaint);
            }
        }
    }

    private void drawLetters(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            textPaint.reset();
            textPaint.setColor(normalTextColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float fontTotalHeight = Math.abs(-fm.bottom - fm.top);
            // Rows start at padding and are itemHeight apart; with a font value of 22, itemHeight
            // 38 and padding 10, letter 2 sits at 11 + 76 + 10 = 97. The selected letter is
            // skipped here and drawn later in the selected colour at the stored y.
            float yPos = fontTotalHeight / 2 + itemHeight * i+padding;
            if (i == selectedIndex) {
                selectedTextY = yPos;
                continue;
            }
            canvas.drawText(letters.get(i), textX, yPos, textPaint);
        }
    }

    private void drawWave(Canvas canvas) {
        wavePath.reset();
        // The wave spans three radii above and below touchY on the right edge; every x pulled
        // inward is scaled by progress, so at 0 the path collapses onto the edge. With radius 20
        // at progress 1, the middle control point sits 36 px left of the edge and the curve's side
        // points about 14 px left.
        wavePath.moveTo(viewWidth, touchY - 3 * radius);
        int top = touchY - 2 * radius;
        wavePath.quadTo(viewWidth, top,
                (int) (viewWidth - radius * Math.cos(QUARTER_PI) * progress), (int) (top + radius * Math.sin(QUARTER_PI)));

        wavePath.quadTo((int) (viewWidth - radius * 1.8f * Math.sin(HALF_PI) * progress), touchY,
                (int) (viewWidth - radius * Math.cos(QUARTER_PI) * progress), (int) (touchY + 2 * radius - radius * Math.cos(QUARTER_PI)));

        wavePath.quadTo(viewWidth, touchY + 2 * radius, viewWidth, touchY + 2 * radius + radius);
        wavePath.close();
        canvas.drawPath(wavePath, fillPaint);
    }

    private void drawBall(Canvas canvas) {
        // The ball centre starts ballRadius past the right edge at progress 0 and ends 2·radius +
        // ballRadius inside it at 1; with radius 20 and ballRadius 30 it moves from viewWidth + 30
        // to viewWidth − 70.
        ballX = viewWidth + ballRadius - (radius * 2.0F + ballRadius * 2.0F) * progress;
        ballPath.reset();
        ballPath.addCircle(ballX, touchY, ballRadius, Path.Direction.CW);
        // Path.op needs API 19; there the wave is cut out of the ball so they do not overlap,
        // while older versions draw the whole circle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ballPath.op(wavePath, Path.Op.DIFFERENCE);
        }
        ballPath.close();
        canvas.drawPath(ballPath, fillPaint);
    }

    public List<String> getLetters() {
        return letters;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        previousIndex = selectedIndex;
        // Maps y over the full height, ignoring padding: viewHeight 1000, 26 letters and y 500
        // give row 13.
        touchIndex = (int) ((y / viewHeight) * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of the wave strip are refused, and returning false on down means
                // this view gets no further events for that gesture.
                if (x < viewWidth - 2 * radius) {
                    return false;
                } else {
                    // Down only records the position and starts the slide-in; the letter under it
                    // is selected when progress reaches 1 or on the first move to a new row.
                    touchY = (int) y;
                    animateProgress(progress, 1f);
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                touchY = (int) y;
                if (previousIndex != touchIndex) {
                    if (touchIndex >= 0 && touchIndex < letters.size()) {
                        selectedIndex = touchIndex;
                        if (listener != null) {
                            listener.onTouchLetterChanged(letters.get(selectedIndex));
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                animateProgress(progress, 0f);
                // Cleared at once while the wave animates back, so the selected letter stops
                // drawing before the wave is gone.
                selectedIndex = -1;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawWave(canvas);
        drawBall(canvas);
        drawSelectedLetter(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Integer division by the letter count: (1000 − 10) / 26 gives itemHeight 38. textX places
        // the letter column 1.6 text sizes left of the right edge.
        itemHeight = (viewHeight-padding)/ letters.size();
        textX = viewWidth - textSize * 1.6F;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        // onMeasure divides the height among the new letters.
        requestLayout();
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangeListener {
        void onTouchLetterChanged(String letter);
    }

    /**
     * The animator is reused, cancelled first and stripped of the last call's update listener, so
     * only one animation and one listener drive progress.
     */
    private void animateProgress(float... values) {
        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.setFloatValues(values);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Completing the slide-in applies the row under the finger, so a touch that never
                // moves still selects its letter; previousIndex is the one stored by the latest
                // touch event.
                if (progress == 1f) {// 滑入完成
                    if (previousIndex != touchIndex) {
                        if (touchIndex >= 0 && touchIndex < letters.size()) {
                            selectedIndex = touchIndex;
                            if (listener != null) {
                                listener.onTouchLetterChanged(letters.get(selectedIndex));
                            }
                        }
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }
}
