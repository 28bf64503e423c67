/*
 * Draws polylines over the image view. setPoints stores each path's points in bitmap pixels, and
 * draw maps them through the container's bitmap matrix into view coordinates on every frame. Each
 * path is stroked 1dp wide and anti-aliased, in a color setPaintColor can change. sourcePoints and
 * mappedPoints have the same shape, with one placeholder per source point, and draw relies on
 * that.
 */
package com.renvozo.my.skinsdk.defect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.ColorInt;

import com.renvozo.my.skinsdk.util.ListUtil;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;
import com.renvozo.my.skinsdk.widget.makeuplayer.MakeupLayer;

import java.util.ArrayList;
import java.util.List;

public class PointPathLayer extends MakeupLayer<BeautyMakeupView> {

    private ArrayList<ArrayList<PointF>> sourcePoints;
    /**
     * Scratch points that draw overwrites on each frame with the mapped position of the matching
     * source point.
     */
    private ArrayList<ArrayList<PointF>> mappedPoints;
    private Paint paint = new Paint();

    PointPathLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
        paint.setColor(Color.parseColor("#f54040"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(container.getContext(), 1.0F));
    }

    public final void setPaintColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (ListUtil.isEmpty(sourcePoints)) {
            return;
        }
        if (ListUtil.isEmpty(mappedPoints)) {
            return;
        }
        if (ListUtil.isEmpty(sourcePoints)) {
            return;
        }
        // Points are mapped on every draw, so the lines follow any change to the container's
        // bitmap matrix.
        for (int j = 0; j < sourcePoints.size(); j += 1) {
            ArrayList<PointF> srcPoints = sourcePoints.get(j);
            ArrayList<PointF> dstPoints = mappedPoints.get(j);
            Path path = new Path();
            for (int i = 0; i < srcPoints.size(); i++) {
                PointF sourcePoint = srcPoints.get(i);
                if (sourcePoint == null) {
                    continue;
                }
                PointF mappedPoint = dstPoints.get(i);
                Matrix bitmapMatrix = container.getBitmapMatrix();
                float[] floats = new float[2];
                float[] src = {sourcePoint.x, sourcePoint.y};
                bitmapMatrix.mapPoints(floats, src);
                mappedPoint.set(floats[0], floats[1]);
                float x = mappedPoint.x;
                float y = mappedPoint.y;
                // The first point starts the path and each later point adds a segment, giving one
                // open polyline per list.
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Points are normalized to the image size: with imgWidth 400 and imgHeight 600, the point
     * (0.5, 0.2) becomes (200, 120). Each call appends to earlier paths instead of replacing them,
     * and a null or empty list does nothing.
     */
    public final void setPoints(List<ArrayList<PointF>> points, int imgWidth, int imgHeight) {
        if (ListUtil.isEmpty(points)) {
            return;
        }
        if (sourcePoints == null) {
            sourcePoints = new ArrayList<>();
        }
        if (mappedPoints == null) {
            mappedPoints = new ArrayList<>();
        }
        for (List<PointF> pointFList : points) {
            ArrayList<PointF> curPoint = new ArrayList<>();
            ArrayList<PointF> mappedPoint = new ArrayList<>();
            for (PointF pointF : pointFList) {
                curPoint.add(new PointF(pointF.x * imgWidth, pointF.y * imgHeight));
                mappedPoint.add(new PointF(0, 0));
            }
            sourcePoints.add(curPoint);
            mappedPoints.add(mappedPoint);
        }
    }

}
