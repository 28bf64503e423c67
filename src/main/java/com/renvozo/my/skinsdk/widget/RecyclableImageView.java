/*
 * Draws an image with optionally rounded corners, and skips drawing when a bitmap given through
 * setImageBitmap is null or recycled. Rounding paints the image into an offscreen layer and then
 * erases everything outside a rounded-rect path. onSizeChanged and setRadius rebuild that path.
 */
package com.renvozo.my.skinsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvozo.my.skinsdk.core.R;

public class RecyclableImageView extends ImageView {


    /**
     * Set by setImageBitmap and cleared by setImageDrawable and setImageResource, so the recycled
     * check covers bitmaps from setImageBitmap and not images from those two setters.
     */
    private boolean hasSourceBitmap;
    private Bitmap sourceBitmap;

    // 圆角的半径
    private int cornerRadius = 0;


    /**
     * 绘制圆角的画笔
     */
    private Paint maskPaint;

    /**
     * 圆角的路径
     */
    private Path clipPath;

    public RecyclableImageView(Context context) {
        this(context, null, 0);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclableImageView, defStyleAttr, 0);
            // Read in pixels; 0 turns rounding off.
            cornerRadius = a.getDimensionPixelSize(R.styleable.RecyclableImageView_radius, 0);
            a.recycle();
        }

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        // DST_OUT with opaque white over the inverse of the path keeps the pixels inside it and
        // turns everything outside it transparent, which clears the corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 设置过的图片为空或已被回收时，跳过绘制
        if (hasSourceBitmap && (sourceBitmap == null || sourceBitmap.isRecycled())) {
            return;
        }

        // 无需切圆角，直接绘制
        if (cornerRadius == 0) {
            super.onDraw(canvas);
            return;
        }

        // The layer isolates the image, so the DST_OUT pass erases only its corners and not what
        // the parent drew behind the view; the restore composites it back.
        int savedCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(clipPath, maskPaint);
        canvas.restoreToCount(savedCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The radius serves as both the x and y corner radius.
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CCW);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        sourceBitmap = bm;
        super.setImageBitmap(bm);
        // Set after super, whose setImageDrawable clears it. It stays set until another image is set.
        hasSourceBitmap = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        hasSourceBitmap = false;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        hasSourceBitmap = false;
        super.setImageResource(resId);
    }

    public void setRadius(int radius) {
        cornerRadius = radius;
        // A width of 0 means the view has no size yet; onSizeChanged will build the path with the
        // new radius later.
        if (getWidth() != 0) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CCW);
        }
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

}
