/*
 * Draws a light grey full ring, then an arc over it starting at twelve o'clock and running
 * clockwise for the progress share of 100, then the middle text centred on both axes. setProgress
 * and setProgressFormatter store their value and invalidate, so onDraw picks up the change on the
 * next frame. The ring's size comes from the view's bounds on each draw.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the progress out of 100 and shows in its middle the text that its formatter makes.
 */
public class CircleProgressBar extends View {

    /** Makes the middle text from the progress and the maximum. */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final int MAX = 100;

    private int progress;
    private ProgressFormatter progressFormatter;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    /** The middle text: the formatter's, else the progress in percent. */
    CharSequence getProgressText() {
        // With no formatter, a progress of 42 shows as "42%".
        return progressFormatter != null ? progressFormatter.format(progress, MAX) : progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the view.
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        // The sweep uses the absolute value; e.g. progress 25 or -25 gives 90 degrees from the
        // top.
        canvas.drawArc(ringBounds, -90, 360f * Math.abs(progress) / MAX, false, ringPaint);
        CharSequence text = getProgressText();
        // The baseline is moved down by half of ascent plus descent so the text sits centred; e.g.
        // ascent -30 and descent 8 put the baseline 11 pixels below the middle.
        canvas.drawText(text, 0, text.length(), getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
