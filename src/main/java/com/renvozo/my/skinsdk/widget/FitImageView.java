/*
 * Takes over the ImageView's placement of its drawable when fitScaleType holds a mode other than
 * UNDEFINED. In that case onDraw computes the drawable bounds from the padded view size and draws
 * the drawable directly. onMeasure sizes the height from the image's aspect ratio for two
 * width-fitting modes. The mode comes from the fitScaleType XML attribute or setFitScaleType; when
 * the view is created without attributes it stays null and behaves like UNDEFINED.
 */
package com.renvozo.my.skinsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvozo.my.skinsdk.core.R;

public class FitImageView extends ImageView {

    // image显示的裁切模式
    private FitScaleType fitScaleType;

    /**
     * 裁切模式
     */
    public enum FitScaleType {
        /**
         * 自动，保持原来的状态
         */
        UNDEFINED(-1),

        /**
         * 适配宽度，高度可以滚动，从前面开始适配。
         */
        FIT_WIDTH_START(0),

        /**
         * 适配宽度，图片高度小于可用高度时底部对齐，否则顶部对齐
         */
        FIT_WIDTH_END_IF_INNER(2),

        /**
         * 适配宽度，FIT_WIDTH_END是从后面开始适配的
         */
        FIT_WIDTH_END(3),

        /**
         * 按宽高中较大的缩放比铺满，从左上角开始裁切
         */
        FIT_CROP_START(1);

        /**
         * The integer the fitScaleType attribute stores; values don't follow declaration order,
         * FIT_CROP_START being 1.
         */
        private int mType;

        FitScaleType(int type) {
            mType = type;
        }

        /**
         * 根据类型值查找对应的模式，找不到时返回 UNDEFINED
         */
        public static FitScaleType setType(int scaleType) {
            // Linear search, so 2 gives FIT_WIDTH_END_IF_INNER and an unknown value such as 5
            // falls back to UNDEFINED.
            for (FitScaleType type : FitScaleType.values()) {
                if (type.getType() == scaleType) {
                    return type;
                }
            }
            return UNDEFINED;
        }

        public final int getType() {
            return mType;
        }
    }

    public FitImageView(Context context) {
        this(context, null);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitImageView);
            // A missing attribute reads as -1, which maps to UNDEFINED.
            int type = typedArray.getInt(R.styleable.FitImageView_fitScaleType, FitScaleType.UNDEFINED.getType());
            fitScaleType = FitScaleType.setType(type);
            typedArray.recycle();
        }
    }

    private boolean hasFitScaleType() {
        return fitScaleType != null && fitScaleType != FitScaleType.UNDEFINED;
    }

    public FitScaleType getFitScaleType() {
        return fitScaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasFitScaleType() && getDrawable() != null) {
            Drawable d = getDrawable();
            Rect bounds = d.getBounds();
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int bottom;
            // Scales that would fill the available width or height; for 1000x800 available and a
            // 500x1000 drawable, xScale is 2.0 and yScale 0.8.
            double xScale = 1.0 * availableWidth / dw;
            double yScale = 1.0 * availableHeight / dh;
            switch (fitScaleType) {
                case FIT_CROP_START:
                    // The larger scale covers both dimensions; in the example 2.0 gives 1000x2000
                    // from the top-left padding corner, the excess running past the bottom.
                    double scale = Math.max(xScale, yScale);
                    bounds.left = getPaddingLeft();
                    bounds.right = (int) (bounds.left + dw * scale);
                    bounds.top = getPaddingTop();
                    bottom = (int) (bounds.top + dh * scale);
                    break;
                case FIT_WIDTH_END_IF_INNER:
                    // NO break, continue!!!!
                case FIT_WIDTH_END:
                    bounds.left = getPaddingLeft();
                    bounds.right = bounds.left + availableWidth;

                    double imageHeight = dh * xScale;
                    // Negative when the scaled image is taller than the space: in the example 800
                    // - 2000 is -1200, so FIT_WIDTH_END starts the image 1200 px above the top
                    // padding to keep bottoms aligned, while FIT_WIDTH_END_IF_INNER top-aligns
                    // instead.
                    double freeHeight = availableHeight - imageHeight;
                    if (fitScaleType == FitScaleType.FIT_WIDTH_END_IF_INNER && freeHeight <= 0) {
                        bounds.top = getPaddingTop();
                    } else {
                        // With room to spare the image is bottom-aligned: an image scaled to 500
                        // tall in 800 available gets its top at padding + 300.
                        bounds.top = (int) (getPaddingTop() + Math.ceil(freeHeight));
                    }
                    bottom = (int) (bounds.top + imageHeight);
                    break;
                case FIT_WIDTH_START:
                default:
                    bounds.left = getPaddingLeft();
                    bounds.right = bounds.left + availableWidth;
                    bounds.top = getPaddingTop();
                    bottom = (int) (bounds.top + dh * xScale);
                    break;
            }
            bounds.bottom = bottom;
            d.setBounds(bounds);
            // Returning here skips ImageView.onDraw, so its scaleType and image matrix have no
            // effect in these modes.
            d.draw(canvas);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasFitScaleType() && getDrawable() != null) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only an AT_MOST height is replaced, and only in these two modes, with height = width
            // * dh / dw; a 1080 width and a 500x1000 drawable give 2160.
            if (heightMode == MeasureSpec.AT_MOST) {
                if (fitScaleType == FitScaleType.FIT_WIDTH_START || fitScaleType == FitScaleType.FIT_WIDTH_END_IF_INNER) {
                    int dwid = getDrawable().getIntrinsicWidth();
                    int dhei = getDrawable().getIntrinsicHeight();
                    setMeasuredDimension(
                            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (widthSize * 1.0 / dwid * dhei), MeasureSpec.EXACTLY)
                    );
                    return;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Redraws only when the mode changes and requests no new measure, so a height set by onMeasure
     * stays until the next layout.
     */
    public void setFitScaleType(FitScaleType fitScaleType) {
        if (this.fitScaleType != fitScaleType) {
            this.fitScaleType = fitScaleType;
            invalidate();
        }
    }
}
