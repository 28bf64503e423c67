/*
 * Converts the face rectangles of each detection result into preview-view coordinates and hands
 * them to listeners. onRectsChanged records the destination preview rectangle, and
 * onFrameAvailable records the frame rotation. onFaceData combines the two: it builds a matrix
 * that rotates, scales to the preview size and offsets to the preview origin, then maps each face
 * rect into a pooled RectF. Listeners receive the pooled list and can return it through
 * recycleRects so its list and RectF objects are reused.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.fdmanager.FaceDataListener;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.FrameListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.RectUtil;
import com.renvozo.library.camera.util.ObjectPool;
import framework.media.camera.render.arch.model.frame.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Face相关数据
 */
public class FaceRectManager implements FaceDataListener, FrameListener, RectChangeListener {
    /**
     * Destination area in view pixels. It is updated only when onRectsChanged reports that the
     * source rect changed.
     */
    private final Rect previewRect = new Rect();
    private final RectF sourceRect = new RectF();
    /**
     * Scratch output for RectUtil.rotateRect.
     */
    private final RectF targetRect = new RectF();
    private int orientation;

    private ObjectPool<List<RectF>> rectListPool;
    private ObjectPool<RectF> rectPool;

    private Matrix transformMatrix;
    private List<FaceRectListener> listeners;

    public FaceRectManager(@NonNull MTCamera.Builder builder) {
        // The pools are sized 4 for lists and 8 for rects. When a pool is empty, obtainRect and
        // obtainRectList create a new object instead.
        rectListPool = new ObjectPool<>(4);
        rectPool = new ObjectPool<>(8);
        listeners = new ArrayList<>();
        builder.addFeature(this);
    }

    private RectF obtainRect() {
        RectF rect = rectPool.acquire();
        return rect == null ? new RectF() : rect;
    }

    private List<RectF> obtainRectList() {
        List<RectF> list = rectListPool.acquire();
        return list == null ? new ArrayList<RectF>() : list;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per result.
     */
    public void addListener(FaceRectListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Clears each rect and then the list before pooling them, so reused objects start empty.
     * Callers must not touch the list after handing it back.
     */
    public void recycleRects(List<RectF> rectList) {
        if (rectList != null) {
            for (int i = 0, len = rectList.size(); i < len; i++) {
                recycleRect(rectList.get(i));
            }
            rectList.clear();
            rectListPool.release(rectList);
        }
    }

    @Override
    public void onFaceData(@Nullable MTFaceData data) {
        if (data == null) {
            notifyListeners(null, null);
            return;
        }
        List<RectF> faceList = data.getFaceRects();
        final List<RectF> targetList = obtainRectList();
        int facesSize = data.getFaceCounts();
        // Source width and height of 1 make the scale step multiply by the preview size directly,
        // which treats face rects as normalized. The rotation passed is (orientation - 90 + 360) %
        // 360: frame rotation 0 gives 270, 90 gives 0, and 180 gives 90.
        mapFaceRects(faceList, targetList,
                     1,
                     1, (orientation - 90 + 360) % 360);
        // With zero faces, listeners get null in place of the list.
        if (facesSize == 0) {
            notifyListeners(data, null);
        } else {
            notifyListeners(data, targetList);
        }
    }

    private void recycleRect(RectF rectF) {
        if (rectF != null) {
            rectF.setEmpty();
            rectPool.release(rectF);
        }
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public void onFrameAvailable(FrameData previewData) {
        // Rotation of the latest frame, used by the next onFaceData.
        this.orientation = previewData.rotation;
    }

    public void onCaptureError() {

    }

    public void onCaptureDone() {

    }

    @Override
    public boolean isDetectEnabled() {
        return true;
    }

    @Override
    public void onRectsChanged(RectF sourceRect, boolean sourceRectChanged, Rect destRect,
            boolean rotated, Rect deviceRect) {
        if (sourceRectChanged) {
            this.previewRect.set(destRect);
        }
        this.sourceRect.set(sourceRect);
    }

    /**
     * Listeners are called on the calling thread, in the order they were added.
     */
    private void notifyListeners(MTFaceData data, List<RectF> rectList) {
        for (FaceRectListener listener : listeners) {
            listener.onFaceData(data, rectList);
        }
    }

    /**
     * 坐标映射 将face的rect坐标映射到显示视图的坐标系内。
     */
    @WorkerThread
    private void mapFaceRects(List<RectF> faceList, List<RectF> targetList, int sourceWidth,
            int sourceHeight, int rotation) {
        // A null or empty face list leaves targetList empty.
        if (faceList == null || faceList.isEmpty()) {
            return;
        }
        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        }
        RectUtil.rotateRect(rotation, sourceRect, targetRect);

        Matrix transform = transformMatrix;
        transform.reset();

        // The steps run in this order: rotate by -rotation about the origin, shift back into
        // positive range, scale to the preview size, then offset to the preview origin. Example
        // for rotation 270 with a 1x1 source: point (0.2, 0.3) rotates to (-0.3, 0.2), shifts by
        // (1, 0) to (0.7, 0.2), and ends at (left + 0.7W, top + 0.2H) for a preview of width W and
        // height H.
        transform.setRotate(-rotation);
        switch (rotation) {
            case 90:
                transform.postTranslate(0, sourceWidth);
                break;
            case 180:
                transform.postTranslate(sourceHeight, sourceWidth);
                break;
            case 270:
                transform.postTranslate(sourceHeight, 0);
                break;
            default:
                break;
        }
        // Float division; for example, a 1080 px wide preview with sourceWidth 1 gives an x scale
        // of 1080.
        transform.postScale(previewRect.width() * 1f / sourceWidth,
                previewRect.height() * 1f / sourceHeight);
        transform.postTranslate(previewRect.left, previewRect.top);

        for (int i = 0; i < faceList.size(); i++) {
            RectF srcRectf = faceList.get(i);
            // Null source entries are skipped, so targetList can be shorter than faceList.
            if (srcRectf != null) {
                RectF dstRectf = obtainRect();
                dstRectf.set(srcRectf);
                transform.mapRect(dstRectf);
                targetList.add(dstRectf);
            }
        }
    }

    /**
     * Callback for listening the FaceDetectResult.
     */
    public interface FaceRectListener {
        @WorkerThread
        void onFaceData(@Nullable MTFaceData data, @Nullable List<RectF> rectList);
    }
}
