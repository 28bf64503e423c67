/*
 * Paints the inherited image and then the makeup layers, and while a finger is down it can paint a
 * second copy of both, shifted into a corner square and framed in white. Touch events drive
 * imageMatrix, which is shared with the base class. Each move resets imageMatrix to savedMatrix,
 * taken when the gesture or pinch began, and then applies the whole change since then, so steps
 * never pile up. touchEnabled and locked reject events before the base class sees them.
 */
package com.renvozo.my.skinsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvozo.my.skinsdk.util.GestureUtils;
import com.renvozo.my.skinsdk.widget.makeuplayer.BeautyMakeupBaseView;
import com.renvozo.my.skinsdk.widget.makeuplayer.MakeupLayer;
import com.renvozo.my.skinsdk.widget.makeuplayer.MakeupLayerManager;

import java.util.Map;

/**
 * Draws the base image, then the makeup layers on top. It can also show a magnifier near the
 * finger, and it pans, scales and rotates the image through the imageMatrix.
 */
public class BeautyMakeupView extends BeautyMakeupBaseView {

    // 口红，腮红... 上妆数据

    public MakeupLayerManager makeupLayers = new MakeupLayerManager();

    // the image matrix when the gesture started
    private final Matrix savedMatrix = new Matrix();

    // 记录可否触摸事件
    public boolean touchEnabled = true;

    private OnTouchBitmapListener touchBitmapListener;

    public BeautyMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null layers and null or empty product ids are dropped silently; otherwise the layer is
     * handed to makeupLayers under that id.
     */
    public final void addMakeupLayer(String productId, MakeupLayer makeupLayer) {
        if (makeupLayer == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        makeupLayers.addLayer(productId, makeupLayer);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // 画大图
        super.onDraw(canvas);
        makeupLayers.drawLayers(canvas);

        if (supportGlass) {
            // Saved so the clip and translate below are undone at restoreToCount and don't affect
            // later drawing.
            int saveCount = canvas.save();
            boolean do_magnifying_glass = false;
            if (glassRect != null) {
                if (isTouchDown) {
                    do_magnifying_glass = true;
                    touchOrigin.set(touchPoint.x, touchPoint.y);
                    // Clamps the sampled center so a square of half-width glassSize around it
                    // stays inside the view; with glassSize 100 and viewWidth 1080, x 30 becomes
                    // 100 and x 1050 becomes 980.
                    if (touchPoint.x < glassSize) {
                        touchOrigin.x = glassSize;
                    }
                    if (touchPoint.y < glassSize) {
                        touchOrigin.y = glassSize;
                    }
                    if (touchPoint.x > viewWidth - glassSize) {
                        touchOrigin.x = viewWidth - glassSize;
                    }
                    if (touchPoint.y > viewHeight - glassSize) {
                        touchOrigin.y = viewHeight - glassSize;
                    }
                    // When the finger is inside glassRect, the copy goes to the square in the
                    // top-right corner instead, away from the finger.
                    if (glassRect.contains(touchPoint.x, touchPoint.y)) {
                        // 画到右侧
                        if (displayRect == null) {
                            displayRect = new RectF(viewWidth - glassSize * 2, 0, viewWidth, glassSize * 2);
                        }
                        canvas.clipRect(displayRect);
                        // Moves touchOrigin onto the center of displayRect, at (viewWidth -
                        // glassSize, glassSize), so the area around the finger shows inside that
                        // clip.
                        canvas.translate(viewWidth - glassSize - touchOrigin.x, glassSize - touchOrigin.y);
                    } else {
                        // 画到左侧
                        canvas.clipRect(glassRect);
                        // Moves touchOrigin onto (glassSize, glassSize), the center of a square of
                        // side 2 * glassSize.
                        canvas.translate(glassSize - touchOrigin.x, glassSize - touchOrigin.y);
                    }
                }
            }
            // Draws the image and layers a second time under the clip and shift, so only the area
            // around touchOrigin shows in the corner square.
            if (do_magnifying_glass) {
                // 画大图
                super.onDraw(canvas);
                makeupLayers.drawLayers(canvas);
                // 放大镜框
                if (overlayPaint == null) {
                    overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    overlayPaint.setFilterBitmap(true);
                    overlayPaint.setColor(Color.WHITE);
                    overlayPaint.setStrokeWidth(glassStrokeWidth);
                    overlayPaint.setStyle(Paint.Style.STROKE);
                }
                if (previewRect == null) {
                    previewRect = new RectF();
                }
                // The frame is placed around touchOrigin in unshifted coordinates, so after the
                // shift it outlines the same square as the clip.
                previewRect.set(touchOrigin.x - glassSize, touchOrigin.y - glassSize, touchOrigin.x + glassSize, touchOrigin.y + glassSize);
                canvas.drawRect(previewRect, overlayPaint);
            }
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both early returns leave the event unconsumed and skip the base class handler as well.
        if (!touchEnabled) {
            return false;
        }
        if (this.locked) {
            return false;
        }

        // The base class sees every accepted event first; its result is ignored and this method
        // returns true, so the view keeps receiving the rest of the gesture.
        super.onTouchEvent(e);

        for (Map.Entry<String, MakeupLayer> item : makeupLayers.layers.entrySet()) {
            item.getValue();
        }

        // Masking drops the pointer index, so a second finger going down or up matches the POINTER
        // cases whatever its index.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                offsetX = e.getX();
                offsetY = e.getY();
                savedMatrix.set(imageMatrix);
                if (null != touchBitmapListener) {
                }
            }

            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchCount = 2;
                // The starting finger distance and angle are the baselines that later moves divide
                // by and subtract from.
                currentScale = GestureUtils.getPinchDistance(e); //两个手指的距离
                rotationAngle = GestureUtils.getPinchAngle(e); // 两个手指距离的角度
                savedMatrix.set(imageMatrix);
                GestureUtils.getMidPoint(pivotPoint, e); // 两个手指的中点坐标 放在pivotPoint中
                if (null != touchBitmapListener) {
                }
            }

            break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Any finger lifting ends the gesture: touchCount drops to 0, so a remaining
                // finger's moves do nothing until a new gesture, and only a pinch is followed by
                // constrainImage.
                if (touchCount == 2) {
                    this.constrainImage();
                }
                touchCount = 0;
                invalidate();
            }

            break;
            case MotionEvent.ACTION_MOVE:
                if (touchCount == 2) {
                    // Starting from savedMatrix each time makes the result depend only on the
                    // current fingers; a distance of 300 against a starting 200 gives tempScale
                    // 1.5.
                    imageMatrix.set(savedMatrix);
                    float rotation = GestureUtils.getPinchAngle(e) - rotationAngle;
                    float tempScale = GestureUtils.getPinchDistance(e) / currentScale;
                    PointF tempPivotPoint = new PointF();
                    GestureUtils.getMidPoint(tempPivotPoint, e);

                    // Dividing by tempScale cancels the scaling that postScale then applies to
                    // this shift, so the point under the starting midpoint ends under the current
                    // one: pivot (100,100), new midpoint (140,120), scale 2 moves (100,100) to
                    // (120,110), then (140,120).
                    imageMatrix.postTranslate((tempPivotPoint.x - pivotPoint.x) / tempScale, (tempPivotPoint.y - pivotPoint.y) / tempScale);
                    imageMatrix.postScale(tempScale, tempScale, pivotPoint.x, pivotPoint.y);
                    if (supportRotary) {
                        imageMatrix.postRotate(rotation, tempPivotPoint.x, tempPivotPoint.y);
                    }

                    invalidate();
                } else if (touchCount == 1) {
                    imageMatrix.set(savedMatrix);
                    // Pans by the distance from the down point, not from the previous move.
                    imageMatrix.postTranslate(e.getX() - offsetX, e.getY() - offsetY);
                    invalidate();
                }
                break;

        }
        return true;
    }

    /**
     * 设置是否可以响应触摸事件
     *
     * @param isCanTouch isCanTouch
     */
    public void setIsCanTouch(boolean isCanTouch) {
        this.touchEnabled = isCanTouch;
    }

    public void setOnTouchBitmapInterface(OnTouchBitmapListener listener) {
        this.touchBitmapListener = listener;
    }

    public interface OnTouchBitmapListener {
    }

}
