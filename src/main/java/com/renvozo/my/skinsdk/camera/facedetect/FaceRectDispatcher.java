/*
 * Converts detected face bounds into view coordinates and passes them, with the raw result, to
 * registered FaceRectListeners. Camera callbacks supply the state this needs: onRectsChanged sets
 * the view bounds and onFrameAvailable records the frame rotation. onFaceDetected copies each
 * face's bounds and maps the copies by a rotation derived from that rotation. It then scales and
 * offsets them into the view bounds and notifies the listeners in list order. A missing result or
 * face array gives null for both arguments.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.FrameListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.RectUtil;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2.FaceInfo;

import framework.media.camera.render.arch.model.frame.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸信息分解器，提供了一个listener接口，在人脸识别结果出来之后，
 * 通过该接口抽象将不同的结果分发给所有与其相关的控制器
 */
public final class FaceRectDispatcher implements RectChangeListener, FrameListener, FaceDetectListener {
    /**
     * 相机预览区域大小
     */
    private final Rect viewBounds = new Rect();
    /**
     * 相机预览界面坐标区域矩形
     */
    private final RectF previewRect = new RectF();

    /**
     * 经过矫正后的坐标系矩形(校正屏幕方向后使得两个坐标系方向一致)
     */
    private final RectF rotatedRect = new RectF();

    /**
     * 保存的所有rect监听器
     */
    public List<FaceRectListener> listeners = new ArrayList<FaceRectListener>();
    /**
     * 经过矫正后的坐标系矩阵
     */
    private Matrix matrix;

    private ObjectPool<List<RectF>> listPool = new ObjectPool<List<RectF>>(4);
    private ObjectPool<RectF> rectPool = new ObjectPool<RectF>(8);
    /**
     * Last frame rotation from onFrameAvailable; 0 until the first frame arrives.
     */
    private int displayOrientation;

    public interface FaceRectListener {
        /**
         * 返回识别后的人脸矩形数据
         *
         * @param result 人脸识别结果
         * @param preRcts 人脸结果矩形在相机预览界面的坐标系
         * @param viewBounds 界面坐标系大小
         */
        @WorkerThread
        void onFaceRects(@Nullable FaceDetectResult2 result, @Nullable List<RectF> preRcts, @NonNull Rect viewBounds);
    }

    public FaceRectDispatcher(@NonNull final MTCamera.Builder builder) {
        // 添加相机节点
        builder.addFeature(this);
    }

    /**
     * Passes the viewBounds instance itself, so a listener that changes it alters later mapping.
     * Adding to or removing from listeners inside a callback makes ArrayList's iterator throw
     * ConcurrentModificationException.
     */
    private void notifyListeners(@Nullable final FaceDetectResult2 result, @Nullable final List<RectF> rects) {
        for (FaceRectListener listener : listeners) {
            // 将识别的结果集回调给所有的人脸识别监听器
            listener.onFaceRects(result, rects, viewBounds);
        }
    }

    @WorkerThread
    private void mapRects(final List<RectF> rects, final List<RectF> to, final int cameraOrientation) {
        if (rects.isEmpty()) {
            return;
        }
        // One Matrix is created lazily and reused, and it is reset on every call.
        if (matrix == null) {
            matrix = new Matrix();
        }
        RectUtil.rotateRect(cameraOrientation, previewRect, rotatedRect);
        final Matrix mappingMatrix = matrix;
        // 设置旋转矩阵旋转角度
        mappingMatrix.reset();
        // The translations assume bounds in 0–1 units and move the rotated unit square back into
        // place. For 90, (x, y) becomes (y, -x) and the shift by (0, 1) gives (y, 1 - x), so (0.2,
        // 0.3) maps to (0.3, 0.8). Orientation 0, and any value other than 90, 180 or 270, gets no
        // translation.
        mappingMatrix.setRotate(-cameraOrientation);
        switch (cameraOrientation) {
            case 90:
                mappingMatrix.postTranslate(0, 1);
                break;
            case 180:
                mappingMatrix.postTranslate(1, 1);
                break;
            case 270:
                mappingMatrix.postTranslate(1, 0);
                break;
        }

        // 缩放至相机预览区域大小
        mappingMatrix.postScale(viewBounds.width() / 1f, viewBounds.height() / 1f);

        // 平移至预览区域位置
        mappingMatrix.postTranslate(viewBounds.left, viewBounds.top);
        for (int i = 0; i < rects.size(); i++) {
            // 脸部矩形
            RectF faceRect = rects.get(i);
            if (faceRect != null) {
                // If the pool hands back null, a new RectF is allocated instead.
                RectF rect = rectPool.acquire();
                if (rect == null) {
                    rect = new RectF();
                }
                // Copies first, so mapRect does not alter the RectF returned by getBounds.
                rect.set(faceRect);
                // 将人脸区域转换至view坐标系
                mappingMatrix.mapRect(rect);
                to.add(rect);
            }
        }
    }

    @Override
    public final void onRectsChanged(final RectF previewRectF, final boolean isRotated, final Rect bounds, final boolean cropRegionChanged, Rect rect) {
        // View bounds change only when isRotated is true. Until such a call they stay 0 by 0, and
        // mapping then collapses every face to an empty rect at the origin.
        if (isRotated) {
            this.viewBounds.set(bounds);
        }
        this.previewRect.set(previewRectF);
    }

    @Override
    public final void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public final void onFaceDetected(@Nullable final FaceDetectResult2 result) {
        if (result != null && result.getFaces() != null) {
            List<RectF> rects = new ArrayList<RectF>();
            FaceInfo[] faces = result.getFaces();
            for (FaceInfo face : faces) {
                rects.add(face.getBounds());
            }
            // An empty faces array still gets a list, so listeners receive the result with an
            // empty list rather than null.
            List<RectF> to = listPool.acquire();
            if (to == null) {
                to = new ArrayList<RectF>();
            }
            // Subtracts 90 from the frame rotation and stays within 0–359 for inputs in that
            // range: 90 gives 0, 0 gives 270, and 270 gives 180.
            mapRects(rects, to, ((displayOrientation - 90 + 360) % 360));
            notifyListeners(result, to);
        } else {
            notifyListeners(null, null);
        }
    }

    @Override
    public final void onFrameAvailable(final FrameData frameData) {

        // Only the rotation is kept; it feeds the next onFaceDetected.
        displayOrientation = (frameData.rotation);

    }

    public final void l() {
    }

    public final void r() {
    }

    @Override
    public final boolean isDetecting() {
        // Always true, so FaceDetectProvider delivers every result here.
        return true;
    }

    @Override
    public final NodesServer getNodesServer() {
        // No node server is kept, and setNodesServer ignores its argument.
        return null;
    }
}
