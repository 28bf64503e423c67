/*
 * Shows a bitmap through a transform matrix, fits it into a container area, and animates it back
 * into bounds after it has been moved, zoomed or rotated. fitImage builds the first matrix once
 * both the view size and the bitmap are known, and onSizeChanged calls it when the size first
 * arrives or changes. constrainImage works out a snapped angle, a scale held within maxScale and a
 * translation that closes edge gaps. It writes the end state into imageMatrix at once and leaves
 * the in-between frames to onDraw, which rebuilds animatingMatrix from startMatrix on every frame
 * until the duration has passed. onDraw also refreshes the scale values that the getters read.
 */
package com.renvozo.my.skinsdk.widget.makeuplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.util.GestureUtils;

public class BeautyMakeupBaseView extends View {

    /**
     * Declares no methods; in this class a set listener only decides whether isRotating is cleared
     * when an animation ends.
     */
    public interface BeautyMakeupViewListener {
    }

    public Bitmap displayBitmap;
    protected Paint paint;


    public BeautyMakeupBaseView(Context context) {
        super(context);
        initialize(context);
    }

    public BeautyMakeupBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public float getBitmapHeight() {
        // Prefers the size recorded by fitImage, falls back to the bitmap's own height, and gives
        // 0 when there is no bitmap.
        return imageHeight > 0 ? imageHeight : (displayBitmap != null ? displayBitmap.getHeight() : 0);
    }

    public Matrix getBitmapMatrix() {
        // While an animation runs this is the per-frame matrix; otherwise it is the matrix that
        // already holds the end state.
        return isAnimating ? animatingMatrix : imageMatrix;
    }

    public float getBitmapScale() {
        return bitmapScale;
    }

    public float getBitmapWidth() {
        return imageWidth > 0 ? imageWidth : (displayBitmap != null ? displayBitmap.getWidth() : 0);
    }

    public Bitmap getDisplayBitmap() {
        return displayBitmap;
    }

    public Matrix getImageInvertMatrix() {
        // Inverts imageMatrix, which during an animation already holds the target transform rather
        // than what is on screen. If imageMatrix cannot be inverted, Matrix.invert leaves
        // newMatrix as the identity.
        Matrix newMatrix = new Matrix();
        imageMatrix.invert(newMatrix);
        return newMatrix;
    }

    public float getMinMoveDis() {
        return minMoveDistance;
    }

    public float getScale() {
        return scale;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * 设置动画时间
     *
     * <p/>当有调用视图自己的内部动画的时候，需要先设置时间。在重置（constrainImage）之前调用。
     *
     * @param time 要设置的时间
     */
    public void setAnimationTime(long time) {
        // The value is set back to 300 ms when an animation finishes, or when constrainImage
        // interrupts a running animation and starts no new one.
        this.animationDuration = time;
    }

    public void setBackBlurBitmap(Bitmap bitmap) {
        this.backBlurBitmap = bitmap;
    }

    public void setBeautyMakeupViewListener(BeautyMakeupViewListener listener) {
        makeupListener = listener;
    }

    public void setBitmapBackColor(int color) {
        backColor = color;
    }

    public void setIsNeedDrawBase(boolean need) {
        drawBase = need;
    }

    public void setIsSupportGlass(boolean isSupport) {
        supportGlass = isSupport;
        // The magnifier square is 2 * glassSize on each side, about 131 dp. A rect or a nonzero
        // stroke width that already exists is kept, so a later call does not overwrite it.
        if (isSupport) {
            if (glassRect == null) {
                glassRect = new RectF(0, 0, glassSize * 2, glassSize * 2);
            }

            if (glassStrokeWidth == 0) {
                glassStrokeWidth = DisplayUtil.dpToPxRounded(getContext(), 1.5f);
            }
        }
    }

    public void setIsSupportRotary(boolean isSupport) {
        supportRotary = isSupport;
    }

    public void setLock(boolean lock) {
        locked = lock;
    }

    // Fields
    protected float offsetX = 0f;
    protected float offsetY = 0f;

    // Pivot point for zooming.
    protected PointF pivotPoint = new PointF();

    // Bitmap scale.
    protected float currentScale = 1.0f;

    // Rotation angle.
    protected float rotationAngle = 0f;

    // Touch or not.
    protected int touchCount = 0;

    // Whether rotation is supported.
    protected boolean supportRotary = false;

    // Whether to display the original
    private boolean drawBase = true;
    /**
     * A value of zero turns off the whole background pass in onDraw, even when a blur bitmap has
     * been set.
     */
    private int backColor = 0;
    private Bitmap backBlurBitmap;
    /**
     * Reused on every frame so onDraw does not allocate.
     */
    private Rect backBlurRect = new Rect();

    // 绘制放大镜的相关属性 - touch state record
    protected int glassSize;
    protected boolean supportGlass = false;
    /**
     * Set on ACTION_DOWN and cleared on up, cancel or a second pointer; touchPoint holds the
     * latest down or move position.
     */
    protected boolean isTouchDown = false;
    protected PointF touchPoint = new PointF();
    protected PointF touchOrigin = new PointF();
    protected float glassStrokeWidth = 0;
    protected RectF glassRect;

    protected Paint overlayPaint;
    /**
     * Width of the drawn bitmap's bounding box divided by the bitmap's pixel width, updated after
     * every draw.
     */
    private float bitmapScale = 1f;
    private float imageWidth;
    private float imageHeight;
    /**
     * Center of the container in view coordinates; constrainImage centers an image that fits
     * around this point.
     */
    private PointF viewCenter = new PointF();
    /**
     * Recomputed by constrainImage as the midpoint of the mapped corners, and used by onDraw as
     * the scale and rotation pivot during the animation.
     */
    private PointF imageCenter = new PointF();
    // Initial angle of the image diagonal.
    private float initialDiagonal;
    // Container size.
    private float containerWidth = 0f;
    private float containerHeight = 0f;
    /**
     * When true, onSizeChanged keeps the container's height-to-width ratio instead of taking the
     * view height.
     */
    private boolean keepAspectRatio = false;
    // Offset of the container within the view.
    private PointF contentOffset = new PointF();
    protected RectF previewRect;
    protected Matrix imageMatrix = new Matrix();
    protected Matrix workMatrix = new Matrix();
    /**
     * Bitmap-space corners (0,0) and (imageWidth,imageHeight), with rawPoint2 filled in by
     * fitImage; mapping them through a matrix gives the drawn bounding box.
     */
    private PointF rawPoint1 = new PointF(0, 0);
    private PointF mappedPoint1 = new PointF(0, 0);
    private PointF rawPoint2 = new PointF(0, 0);
    private PointF mappedPoint2 = new PointF(0, 0);
    /**
     * Scratch minimum and maximum of the two mapped corners, shared by constrainImage and onDraw.
     */
    private PointF mappedMin = new PointF(0, 0);
    private PointF mappedMax = new PointF(0, 0);
    protected float viewWidth;
    protected float viewHeight;
    protected float contentWidth;
    protected float contentHeight;
    /**
     * Left and top of the transformed image relative to contentOffset, computed in constrainImage
     * for the edge checks.
     */
    private float contentOffsetLeft;
    private float contentOffsetTop;
    // fields for resizing and animation
    private float minMoveDistance = 10.0f;
    /**
     * Lets the first onSizeChanged through even when the new size equals the zero-initialized
     * fields.
     */
    private boolean sizeInitialized = false;
    protected boolean matrixReady = false;
    // fit image (width or height)
    protected boolean fitWidth = true;
    // "animation" fields
    public boolean isAnimating = false;
    /**
     * startMatrix keeps imageMatrix as it was before the animation; each frame copies it into
     * animatingMatrix and adds the progress so far.
     */
    public Matrix animatingMatrix = new Matrix();
    public Matrix startMatrix = new Matrix();
    /**
     * Ratio of the container to the drawn bounding box: above 1 the image is smaller than the
     * container, below 1 it overflows.
     */
    protected float scale = 1.0f;
    /**
     * Largest zoom relative to the container fit. constrainImage pulls back any zoom beyond it,
     * and fitImage raises it when the fit scale alone exceeds it.
     */
    private float maxScale = 8.0f;
    // Lock flag, held while animating.
    public boolean locked = false;
    /**
     * The fields that follow are per-millisecond steps set by startAnimation; an animScaleStep of
     * exactly 1.0 means no scaling.
     */
    private long animStartTime = -1;
    private float animDeltaX;
    private float animDeltaY;
    private float animScaleStep;
    private float animRotateStep;
    private long animationDuration = 300L;
    // Display rectangle.
    protected RectF displayRect;
    private BeautyMakeupViewListener makeupListener;
    private boolean isRotating = false;

    /**
     * Saves imageMatrix as startMatrix, turns the requested change into per-millisecond steps for
     * onDraw, locks the view and writes the final transform into imageMatrix at once. With nothing
     * to change it does nothing and leaves isAnimating as it was. Example: deltaX 150 over 300 ms
     * gives 0.5 px/ms, so the frame at 120 ms is shifted by 60 px.
     */
    private void startAnimation(float deltaX, float deltaY, float scale, float rotate, float px, float py) {
        if (deltaX != 0 || deltaY != 0 || scale != 1 || rotate != 0) {
            animDeltaX = deltaX / animationDuration;
            animDeltaY = deltaY / animationDuration;
            animScaleStep = 1.0f;
            if (scale != 1) {
                animScaleStep = (scale - 1.0f) / animationDuration;
            }
            animRotateStep = 0f;
            if (rotate != 0) {
                isRotating = true;
                animRotateStep = rotate / animationDuration;
            }
            startMatrix.set(imageMatrix);
            isAnimating = true;
            locked = true;
            animStartTime = System.currentTimeMillis();
            // Construct final matrix
            imageMatrix.postRotate(rotate, px, py);
            imageMatrix.postScale(scale, scale, px, py);
            imageMatrix.postTranslate(deltaX, deltaY);
        }
    }

    private void initialize(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        // Half the side of the magnifier square, in pixels.
        glassSize = DisplayUtil.dpToPxRounded(context, 65.5f);
    }

    /**
     * Maps a point through the matrix being drawn: animatingMatrix during an animation, otherwise
     * imageMatrix. If either argument is null it does nothing and dst keeps its old value.
     */
    private void mapPoint(PointF src, PointF dst) {
        if (null == src || null == dst) {
            return;
        }

        float[] dst_f = new float[]{src.x, src.y};
        Matrix matrix = isAnimating ? animatingMatrix : imageMatrix;
        matrix.mapPoints(dst_f);
        dst.set(dst_f[0], dst_f[1]);
    }

    private static void mapPointWithMatrix(PointF src, PointF dst, Matrix matrix) {
        if (null == src || null == dst || null == matrix) {
            return;
        }

        float[] dst_f = new float[]{src.x, src.y};
        matrix.mapPoints(dst_f);
        dst.set(dst_f[0], dst_f[1]);
    }

    /**
     * Resets imageMatrix to a fit of the bitmap that keeps its aspect ratio, centered in the
     * container and shifted by contentOffset. It does nothing until the bitmap is usable and the
     * view and container sizes are all nonzero. Example: a 2000x1000 bitmap in a 1000x1000
     * container gives xScale 0.5 and yScale 1, so scale is 0.5, fitWidth is true, and the 1000x500
     * image is moved down by 250 px.
     */
    public final void fitImage() {
        if (!BitmapUtil.isAvailable(displayBitmap)) {
            return;
        }

        if (viewWidth != 0 && viewHeight != 0 && containerWidth != 0 && containerHeight != 0) {

            imageMatrix.reset();

            imageWidth = displayBitmap.getWidth();
            imageHeight = displayBitmap.getHeight();

            // Calculate initial diagonal angle.
            initialDiagonal = GestureUtils.getAngle(imageWidth, imageHeight, 0f, 0f);

            // Image size and center
            imageCenter.set(imageWidth / 2f, imageHeight / 2f);

            // Used by constrainImage and onDraw.
            rawPoint2.set(imageWidth, imageHeight);

            // Container size and center
            float xScale = (containerWidth * 1f) / (imageWidth);
            float yScale = (containerHeight * 1f) / (imageHeight);

            viewCenter.set(containerWidth / 2f + contentOffset.x, containerHeight / 2f + contentOffset.y);

            fitWidth = xScale < yScale;
            scale = Math.min(xScale, yScale);

            // Max scale must not be below the initial scale
            if (scale > maxScale) {
                maxScale = scale;
            }

            // Translate (center)
            imageMatrix.postScale(scale, scale);
            float scaledImageWidth = imageWidth * scale;
            float scaledImageHeight = imageHeight * scale;
            imageMatrix.postTranslate(containerWidth / 2f - scaledImageWidth / 2f + contentOffset.x, containerHeight / 2f - scaledImageHeight / 2f + contentOffset.y);

            matrixReady = true;
        }
    }

    /**
     * Works out where the image should settle after a gesture and starts the animation toward that
     * state. The result combines a snapped rotation about the image center, a scale that either
     * fills the container or pulls the zoom back to maxScale, and a translation that closes gaps
     * at the edges or centers any side shorter than the container.
     */
    public final void constrainImage() {
        float dstAngle, dstScale;
        float dstTransX, dstTransY;
        float zoomTransX, zoomTransY;
        float dstPx, dstPy;

        boolean wasAnimating = isAnimating;
        // Clearing the flag first makes mapPoint read imageMatrix, which holds the last target,
        // rather than a frame still in progress.
        isAnimating = false;

        mapPoint(rawPoint1, mappedPoint1);
        mapPoint(rawPoint2, mappedPoint2);
        imageCenter.set((mappedPoint1.x + mappedPoint2.x) / 2f, (mappedPoint1.y + mappedPoint2.y) / 2f);

        // ------- First compute target rotation angle and scale -------
        // Calculate image rotation:
        dstAngle = GestureUtils.getAngle(mappedPoint2.x, mappedPoint2.y, imageCenter.x, imageCenter.y);
        // Subtracting initialDiagonal, the diagonal's angle at fit time, turns the diagonal's
        // current direction into the rotation added since then; the snapped value is applied as
        // that rotation.
        dstAngle = GestureUtils.snapAngle(dstAngle - initialDiagonal);

        // Set matrix only for computing min/max and scale
        workMatrix.set(imageMatrix);
        workMatrix.postRotate(dstAngle, imageCenter.x, imageCenter.y);
        mapPointWithMatrix(rawPoint1, mappedPoint1, workMatrix);
        mapPointWithMatrix(rawPoint2, mappedPoint2, workMatrix);

        // Calculate min and max of 2 points
        mappedMin.set(Math.min(mappedPoint1.x, mappedPoint2.x), Math.min(mappedPoint1.y, mappedPoint2.y));
        mappedMax.set(Math.max(mappedPoint1.x, mappedPoint2.x), Math.max(mappedPoint1.y, mappedPoint2.y));

        // Calculate the scale of the post-transformed image:
        dstScale = Math.min((1f * containerWidth) / (mappedMax.x - mappedMin.x), (1f * containerHeight) / (mappedMax.y - mappedMin.y));
        scale = dstScale;

        // ------ Then compute target position ------
        if (dstScale >= 1) {
            // The image fits in the container: the target position is always the center.
            dstTransX = viewCenter.x - imageCenter.x;
            dstTransY = viewCenter.y - imageCenter.y;

            dstPx = imageCenter.x;
            dstPy = imageCenter.y;
        } else {
            // An overflow ratio 1/dstScale at or above maxScale is pulled back. Example: a
            // container 1000 wide and a box 10000 wide give dstScale 0.1 and a ratio of 10, which
            // is at least 8, so dstScale becomes 0.8 and the box shrinks to 8000, eight times the
            // container.
            if (1f / dstScale >= maxScale) {
                dstScale *= maxScale;

                // Zoom transformation result:
                workMatrix.postScale(dstScale, dstScale, pivotPoint.x, pivotPoint.y);
                mapPointWithMatrix(rawPoint1, mappedPoint1, workMatrix);
                mapPointWithMatrix(rawPoint2, mappedPoint2, workMatrix);

                mappedMin.set(Math.min(mappedPoint1.x, mappedPoint2.x), Math.min(mappedPoint1.y, mappedPoint2.y));
                mappedMax.set(Math.max(mappedPoint1.x, mappedPoint2.x), Math.max(mappedPoint1.y, mappedPoint2.y));

                // startAnimation scales about the image center, which keeps the center still;
                // adding this shift of the center reproduces the zoom about pivotPoint.
                zoomTransX = (mappedPoint1.x + mappedPoint2.x) / 2f - imageCenter.x;
                zoomTransY = (mappedPoint1.y + mappedPoint2.y) / 2f - imageCenter.y;

            } else {
                // Within maxScale no zoom is applied, and mappedMin and mappedMax keep the rotated
                // bounds.
                dstScale = 1f;

                zoomTransX = 0f;
                zoomTransY = 0f;
            }

            // Bounds of the transformed image, relative to the content offset.
            contentOffsetLeft = mappedMin.x - contentOffset.x;
            contentOffsetTop = mappedMin.y - contentOffset.y;
            contentHeight = mappedMax.y - mappedMin.y;
            contentWidth = mappedMax.x - mappedMin.x;


            // Each branch first pushes an edge back to the container side it has left, then
            // centers any dimension shorter than the container. Example: containerHeight 1000,
            // contentHeight 800 and top 50 give -(50 - 100) = 50, which moves the box to 100..900.
            if (contentOffsetLeft > 0) {
                // Gap on the left: move the image left
                if (contentOffsetTop < 0) {
                    // Image top is above the container: close any gap at the bottom
                    dstTransX = -contentOffsetLeft;
                    dstTransY = Math.max(containerHeight - (contentOffsetTop + contentHeight), 0);
                    if (contentHeight < containerHeight) {
                        // Image lower than the container: center it vertically
                        dstTransY = -(contentOffsetTop + (contentHeight - containerHeight) / 2f);
                    }
                    if (contentWidth < containerWidth) {
                        dstTransX = -(contentOffsetLeft + (contentWidth - containerWidth) / 2f);
                    }
                } else {
                    // Gap at the top: move the image up
                    dstTransX = -contentOffsetLeft;
                    dstTransY = -contentOffsetTop;
                    if (contentHeight < containerHeight) {
                        // Image lower than the container: center it vertically
                        dstTransY = -(contentOffsetTop + (contentHeight - containerHeight) / 2f);
                    }
                    if (contentWidth < containerWidth) {
                        dstTransX = -(contentOffsetLeft + (contentWidth - containerWidth) / 2f);
                    }
                }

                dstTransX += zoomTransX;
                dstTransY += zoomTransY;
            } else {
                if (contentOffsetTop < 0) {
                    // Close any gap at the right and bottom
                    dstTransX = Math.max(containerWidth - (contentOffsetLeft + contentWidth), 0);
                    dstTransY = Math.max(containerHeight - (contentOffsetTop + contentHeight), 0);
                    if (contentHeight < containerHeight) {
                        dstTransY = -(contentOffsetTop + (contentHeight - containerHeight) / 2f);
                    }
                    if (contentWidth < containerWidth) {
                        dstTransX = -(contentOffsetLeft + (contentWidth - containerWidth) / 2f);
                    }

                    dstTransX += zoomTransX;
                    dstTransY += zoomTransY;
                } else {

                    // Close any gap at the right, move the image up

                    dstTransX = Math.max(containerWidth - (contentOffsetLeft + contentWidth), 0);
                    dstTransY = -contentOffsetTop;
                    if (contentHeight < containerHeight) {
                        // Image lower than the container: center it vertically
                        dstTransY = -(contentOffsetTop + (contentHeight - containerHeight) / 2f);
                    }
                    if (contentWidth < containerWidth) {
                        dstTransX = -(contentOffsetLeft + (contentWidth - containerWidth) / 2f);
                    }

                    dstTransX += zoomTransX;
                    dstTransY += zoomTransY;
                }
            }

            dstPx = imageCenter.x;
            dstPy = imageCenter.y;
        }

        // Apply the final transform:
        startAnimation(dstTransX, dstTransY, dstScale, dstAngle, dstPx, dstPy);
        // If a running animation was cut short and no new one began, its lock and duration are
        // released here, because onDraw will no longer reach its finishing branch.
        if (wasAnimating && !isAnimating) {
            locked = false;
            animationDuration = 300L;
        }
    }

    /**
     * Paints the optional background, then the bitmap with this frame's matrix, and finally
     * recomputes scale and bitmapScale from the matrix just drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backColor != 0) {
            int saved = canvas.save();
            if (BitmapUtil.isAvailable(backBlurBitmap)) {
                // The source and destination rects are the same, so the top-left, view-sized
                // region of the blur bitmap is drawn unscaled.
                backBlurRect.set(0, 0, (int) viewWidth, (int) viewHeight);
                canvas.drawBitmap(backBlurBitmap, backBlurRect, backBlurRect, paint);
            } else {
                canvas.drawColor(backColor);
            }
            canvas.restoreToCount(saved);
        }

        // Without a usable bitmap, scale and bitmapScale keep their last values.
        if (!BitmapUtil.isAvailable(displayBitmap)) {
            return;
        }
        // ------> Draw bitmap:

        boolean shouldDrawBase = drawBase;

        if (isAnimating) {

            // Set earlier matrix
            animatingMatrix.set(startMatrix);

            // Progress is counted in wall-clock milliseconds, so the animation's length does not
            // depend on the frame rate.
            long elapse = System.currentTimeMillis() - animStartTime;

            if (elapse <= animationDuration) {
                // Not finished.
                float progress = elapse;

                if (animScaleStep != 1.0f) {
                    // When elapsed equals the duration this reaches the target scale, 1 + (scale -
                    // 1).
                    float scaleValue = 1.0f + (animScaleStep) * progress;
                    animatingMatrix.postScale(scaleValue, scaleValue, imageCenter.x, imageCenter.y);
                }

                // Translate matrix
                float tx = animDeltaX * progress;
                float ty = animDeltaY * progress;
                animatingMatrix.postTranslate(tx, ty);

                // rotate matrix
                if (animRotateStep != 0) {
                    // The pivot follows the translated center, so the rotation stays about the
                    // moving image center.
                    animatingMatrix.postRotate(animRotateStep * progress, imageCenter.x + tx, imageCenter.y + ty);
                }

                // Draw: animation matrix
                if (shouldDrawBase) {
                    canvas.drawBitmap(displayBitmap, animatingMatrix, paint);
                }

                // Requests the next frame; the loop stops once the elapsed time passes the
                // duration.
                invalidate();

            } else {
                // Finished
                isAnimating = false;
                locked = false;
                animatingMatrix.reset();
                startMatrix.reset();

                animationDuration = 300L;

                if (isRotating && makeupListener != null) {
                    isRotating = false;

                    // Draw:
                    if (shouldDrawBase) {
                        canvas.drawBitmap(displayBitmap, imageMatrix, paint);
                    }

                } else {
                    // Draw: image matrix
                    if (shouldDrawBase) {
                        canvas.drawBitmap(displayBitmap, imageMatrix, paint);
                    }
                }
            }

        } else {
            // No animation.
            if (shouldDrawBase) {
                canvas.drawBitmap(displayBitmap, imageMatrix, paint);
            }
        }

        // Runs after the animation flag may have been cleared above, so a finished frame maps
        // through imageMatrix.
        mapPoint(rawPoint1, mappedPoint1);
        mapPoint(rawPoint2, mappedPoint2);

        mappedMin.set(Math.min(mappedPoint1.x, mappedPoint2.x), Math.min(mappedPoint1.y, mappedPoint2.y));
        mappedMax.set(Math.max(mappedPoint1.x, mappedPoint2.x), Math.max(mappedPoint1.y, mappedPoint2.y));

        scale = Math.min((1f * containerWidth) / (mappedMax.x - mappedMin.x),
                (1f * containerHeight) / (mappedMax.y - mappedMin.y));

        // Example: a bitmap 2000 px wide that is drawn 1000 px wide gives 0.5.
        bitmapScale = (mappedMax.x - mappedMin.x) * 1f / imageWidth;
    }

    /**
     * Records a new view size, resizes the container to match, and refits the bitmap if one is
     * set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!sizeInitialized || viewWidth != w || viewHeight != h) {

            viewWidth = w;
            viewHeight = h;

            if (containerWidth != 0 && containerHeight != 0 && keepAspectRatio) {
                // Protect aspect ratio of the container.
                containerHeight = viewWidth * (containerHeight * 1f / containerWidth);
                containerWidth = viewWidth;
            } else {
                containerWidth = viewWidth;
                containerHeight = viewHeight;
            }

            if (displayBitmap != null) {
                fitImage();
            }

            // Not forget this.
            sizeInitialized = true;
        }
    }

    /**
     * Only records the magnifier's touch state; every path returns false, so this method never
     * consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!supportGlass) {
            return false;
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger ends the magnifier.
            case MotionEvent.ACTION_POINTER_DOWN:
                isTouchDown = false;
                return false;

            case MotionEvent.ACTION_MOVE:
                break;

            default:
                return false;
        }

        // Reached only on down and move, because every other action returns before this line.
        touchPoint.set(event.getX(), event.getY());
        return false;
    }
}
