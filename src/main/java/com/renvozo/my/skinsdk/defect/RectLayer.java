/*
 * Draws rectangle outlines over the image view. setRects stores rectangles in bitmap pixels, and
 * draw maps each one through the container's bitmap matrix into view coordinates on every frame.
 * Subclasses change only the default stroke color, and setPaintColor can replace it afterward.
 */
package com.renvozo.my.skinsdk.defect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import com.renvozo.my.skinsdk.util.ListUtil;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;
import com.renvozo.my.skinsdk.widget.makeuplayer.MakeupLayer;

import java.util.ArrayList;
import java.util.List;

public class RectLayer extends MakeupLayer<BeautyMakeupView> {

    private List<RectF> sourceRects;
    /**
     * One scratch rectangle per source rectangle, overwritten by mapRect during each draw.
     */
    private List<RectF> mappedRects;
    private Paint paint = new Paint();

    RectLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
        // getDefaultColor runs inside this constructor. Overrides may rely only on state set by the
        // super constructor, such as container.
        paint.setColor(getDefaultColor());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(container.getContext(), 1.0F));
    }

    /**
     * Called only by the constructor; subclasses override it to pick a resource color.
     */
    protected int getDefaultColor() {
        return Color.parseColor("#f54040");
    }

    public final void setPaintColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (ListUtil.isEmpty(sourceRects)) {
            return;
        }
        if (ListUtil.isEmpty(mappedRects)) {
            return;
        }
        for (int i = 0; i < sourceRects.size(); i++) {
            RectF sourceRect = sourceRects.get(i);
            if (sourceRect == null) {
                continue;
            }
            RectF mappedRect = mappedRects.get(i);
            Matrix bitmapMatrix = container.getBitmapMatrix();
            // mapRect writes the bounding box of the transformed source into mappedRect, so the
            // outline tracks the current matrix.
            bitmapMatrix.mapRect(mappedRect, sourceRect);
            if (mappedRect != null && canvas != null) {
                canvas.drawRect(mappedRect, paint);
            }
        }
    }

    /**
     * Normalized edges are scaled by the image size: left 0.25 with imgWidth 400 becomes 100. New
     * rectangles are appended to any already set, and null or empty input leaves the layer
     * unchanged.
     */
    public final void setRects(List<RectF> rects, int imgWidth, int imgHeigth) {
        if (ListUtil.isEmpty(rects)) {
            return;
        }
        if (sourceRects == null){
            sourceRects = new ArrayList<>();
        }
        if (mappedRects == null){
            mappedRects = new ArrayList<>();
        }
        for (RectF rectF : rects) {
            RectF sourceRect = new RectF(rectF.left * imgWidth, rectF.top * imgHeigth, rectF.right * imgWidth, rectF.bottom * imgHeigth);
            sourceRects.add(sourceRect);
            RectF mappedRectF = new RectF(0, 0, 0, 0);
            mappedRects.add(mappedRectF);
        }
    }

}
