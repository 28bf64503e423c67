/*
 * Turns face detection results into rectangles in preview coordinates and hands them to a callback
 * view. onCreate looks up that view by the builder's id, and until then isDetectEnabled is false.
 * onCaptureResult stores the frame orientation, and onRectsChanged stores the preview and display
 * rectangles that later frames are mapped against. Each onFaceData rotates and scales the face
 * rectangles into a list drawn from small object pools, and rectangles and lists return to the
 * pools only when recycleRects is called on them.
 */
package com.renvozo.library.camera.component.fdmanager;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.annotation.IdRes;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CaptureResultListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.RectUtil;

import framework.media.camera.render.arch.model.frame.FrameOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来转换人脸框数据
 */
@Deprecated
public class FaceRectComponent implements FaceDataListener, CaptureResultListener, LifecycleListener, RectChangeListener {
    /**
     * Target area in view pixels, updated only when onRectsChanged reports displayChanged. It is
     * empty until then, which scales every rect to zero size.
     */
    private final Rect previewRect = new Rect();
    private final RectF displayRect = new RectF();
    private final RectF mappedRect = new RectF();
    /**
     * Created on the first non-empty mapping, then reused and reset before each use.
     */
    private Matrix matrix;
    /**
     * Last capture orientation in degrees; it is 0 until the first capture result.
     */
    private int orientation;
    @Nullable
    private FaceRectsCallback callback;
    /**
     * Used as a view id: onCreate passes it to findViewById.
     */
    private int cameraId;
    private boolean enabled = true;
    private NodesServer nodesServer;

    /**
     * acquire may return null, in which case obtainRect and obtainList allocate a new object
     * instead.
     */
    private ObjectPool<List<RectF>> listPool = new ObjectPool<>(4);
    private ObjectPool<RectF> rectPool = new ObjectPool<>(8);


    private RectF obtainRect() {
        RectF rect = this.rectPool.acquire();
        return rect == null ? new RectF() : rect;
    }

    private List<RectF> obtainList() {
        List<RectF> list = this.listPool.acquire();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onCaptureResult(FrameOutput captureInfo) {
        this.orientation = captureInfo.orientation;
    }

    /**
     * Every rect is emptied and pooled, then the list is cleared and pooled itself; a null list is
     * ignored.
     */
    public void recycleRects(List<RectF> list) {
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                recycleRect(list.get(i));
            }
            list.clear();
            this.listPool.release(list);
        }
    }

    @Override
    public boolean isDetectEnabled() {
        // Returns false until onCreate finds the callback view, so FaceDetectionManager skips this
        // listener before then.
        return this.callback != null && this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreate(CameraHost manager, Bundle savedInstance) {
        // The callback is the host's view with id cameraId. The cast fails if that view is not a
        // FaceRectsCallback.
        this.callback = (FaceRectsCallback) manager.findViewById(this.cameraId);
    }

    @Override
    public void onStart(CameraHost manager, Bundle savedInstance) {
    }

    @Override
    public void onResume(CameraHost manager) {
    }

    @Override
    public void onPause(CameraHost manager) {
    }

    @Override
    public void onSaveInstanceState(CameraHost manager, Bundle saved) {
    }

    @Override
    public void onStop(CameraHost manager) {
    }

    @Override
    public void onDestroy(CameraHost manager) {
    }

    @Override
    public void onRelease(CameraHost manager) {
    }

    @Override
    public void onCaptureError() {
    }

    @Override
    public void onCaptureDone() {
    }

    @Override
    public NodesServer getNodesServer() {
        return this.nodesServer;
    }

    private FaceRectComponent(Builder builder) {
        this.cameraId = builder.cameraId;
    }

    @Override
    public void onFaceData(MTFaceData data) {
        if (data != null) {
            List<RectF> origin = data.getFaceRects();
            List<RectF> mapped = obtainList();
            int count = data.getFaceCounts();
            // Converts the capture orientation into a mapping rotation: 0 gives 270, 90 gives 0,
            // 180 gives 90, and 270 gives 180.
            int rotate = ((this.orientation - 90) + 360) % 360;
            // Sizes of 1 and 1 map coordinates out of the unit square; mapFaceRects carries a
            // worked point.
            mapFaceRects(origin, mapped, 1, 1, rotate);
            if (this.callback != null) {
                // With no faces the callback receives null, and the list taken from the pool is
                // not handed out.
                if (count == 0) {
                    this.callback.onFaceRectsChanged(null);
                } else {
                    this.callback.onFaceRectsChanged(mapped);
                }
            }
        }
    }

    /**
     * Emptied before release, so a reused rect never carries a previous face.
     */
    private void recycleRect(RectF rect) {
        if (rect != null) {
            rect.setEmpty();
            this.rectPool.release(rect);
        }
    }

    @WorkerThread
    private void mapFaceRects(List<RectF> originRects, List<RectF> cache, int origWidth, int origHeight, int orientation) {
        RectF rectF;
        int count;
        if (originRects != null) {
            if (!originRects.isEmpty()) {
                if (this.matrix == null) {
                    this.matrix = new Matrix();
                }
                RectUtil.rotateRect(orientation, this.displayRect, this.mappedRect);
                Matrix matrix = this.matrix;
                matrix.reset();
                // Rotating by -orientation and then translating by the original size brings the
                // rotated rect back into positive coordinates. For example, take orientation 90,
                // sizes of 1, and a 1080x1440 preview at (0,100): the point (0.2,0.3) rotates to
                // (0.3,-0.2), shifts to (0.3,0.8), scales to (324,1152) and moves to (324,1252).
                matrix.setRotate(-orientation);
                // Orientation 0, or any value other than 90, 180 or 270, gets no translation.
                switch (orientation) {
                    case 90:
                        matrix.postTranslate(0.0f, (float) origWidth);
                        break;
                    case 180:
                        matrix.postTranslate((float) origHeight, (float) origWidth);
                        break;
                    case 270:
                        matrix.postTranslate((float) origHeight, 0.0f);
                        break;
                }
                // Divides by the original size, so a size of 0 would give infinite scale factors;
                // onFaceData passes 1 for both.
                matrix.postScale(((float) this.previewRect.width()) / ((float) origWidth), ((float) this.previewRect.height()) / ((float) origHeight));
                matrix.postTranslate((float) this.previewRect.left, (float) this.previewRect.top);
                count = originRects.size();
                for (int i = 0; i < count; i++) {
                    rectF = originRects.get(i);
                    // Null entries are skipped, so the output list can be shorter than the face
                    // count.
                    if (rectF != null) {
                        RectF r = obtainRect();
                        r.set(rectF);
                        matrix.mapRect(r);
                        cache.add(r);
                    }
                }
            }
        }
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public void onRectsChanged(RectF displayRect, boolean displayChanged, Rect previewRect, boolean previewChanged, Rect gLSurfaceRect) {
        // previewRect is copied only when displayChanged is true, while displayRect is copied on
        // every call; previewChanged and gLSurfaceRect are not read.
        if (displayChanged) {
            this.previewRect.set(previewRect);
        }
        this.displayRect.set(displayRect);
    }

    public interface FaceRectsCallback {
        /**
         * Called on a worker thread, so the view implementing it must move UI work to the main
         * thread. The list is null when no faces were found.
         */
        @WorkerThread
        void onFaceRectsChanged(@Nullable List<RectF> list);
    }

    public static class Builder {
        @IdRes
        private int cameraId;

        public Builder setCameraId(@IdRes int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public FaceRectComponent build() {
            return new FaceRectComponent(this);
        }
    }
}
