/*
 * Camera contract covering zoom, focus and metering, automatic features, preview targets,
 * orientation, camera ids, and the preview, capture and session steps. It also declares state
 * queries, a chained parameter builder, and the listener interfaces an implementation reports
 * through. Registration methods are marked for the main thread, while each listener interface or
 * method carries the thread its callbacks arrive on.
 */
package com.renvozo.library.camera.base;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import framework.media.camera.render.arch.annotation.CameraThread;
import com.renvozo.library.camera.exposure.FeatureController;

/**
 * CameraApi
 */
public interface CameraApi {

    /**
     * MODE_PREVIEW is 1 and MODE_CAPTURE is 1 << 1, that is 2. The two occupy separate bits, so
     * they can be combined with | into 3 and tested with &.
     */
    int MODE_PREVIEW = 1;

    int MODE_CAPTURE = 1 << 1;

    void setZoom(int zoomValue);

    void startFocus(int x, int y, Rect exposureRect, int angle, int degree, boolean needSave);

    void startFocusAndMetering(int x, int y, Rect previewRect, int pictureWidth, int pictureHeight, boolean isFocusSelf, boolean isFacingFront);

    void setAutoFeatures(int flags, boolean isResetZoom, boolean reopenFlashLightIfClose);

    /**
     * Marked for the camera thread, so callers should run it from a task posted through
     * getCameraHandler.
     */
    @CameraThread
    void setPreviewTexture(SurfaceTexture surfaceTexture);

    @CameraThread
    void setPreviewDisplay(SurfaceHolder holder);

    /**
     * 添加状态监听器
     *
     * @param listener 相机状态的监听器回调
     */
    @MainThread
    void addStateListener(LifecycleListener listener);

    /**
     * 移除消息监听器
     *
     * @param listener 消息监听器回调
     */
    @MainThread
    void removeMessageListener(MessageListener listener);

    /**
     * 添加相机监听器
     *
     * @param listener 相机监听器回调
     */
    @MainThread
    void addCameraListener(CameraCallback listener);

    @MainThread
    void addReadyListener(ReadyListener listener);

    @MainThread
    void removeFrameListener(FrameListener listener);

    void setStringParam(String anchor, long param);

    /**
     * In AbsBaseCamera this returns true only when the callback was registered and has been
     * removed; a null or unknown callback gives false.
     */
    @MainThread
    boolean removePreviewDataCallback(PreviewDataCallback callback);

    void setDisplayOrientation(int value);

    @MainThread
    void removeStateListener(LifecycleListener listener);

    @MainThread
    void addMessageListener(MessageListener listener);

    @MainThread
    void removeCameraListener(CameraCallback listener);

    @MainThread
    void addPreviewDataCallback(PreviewDataCallback callback);

    @MainThread
    void addFrameListener(FrameListener listener);

    void setRotation(int value);

    void startPreview();

    void setCameraId(String cameraId);

    void stopPreview();

    boolean isSwitchingCamera();

    void closeCamera();

    CameraParamsBuilder createParameterBuilder();

    boolean isPreviewCamera();

    @Nullable
    String getPreviewCameraId();

    boolean isCaptureCamera();

    int getStatus();

    boolean hasPreviewCamera();

    void resetCamera();

    void release();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void prepareCapture();

    @Nullable
    String getCaptureCameraId();

    /**
     * In AbsBaseCamera this is null once release has stopped the camera thread.
     */
    Handler getCameraHandler();

    FeatureController getFeatures();

    boolean isCameraOpened();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void stopCapture();

    void prepareSession();

    /**
     * 相机参数构建器
     */
    interface CameraParamsBuilder {
        /**
         * Each setter returns the builder so calls can be chained. apply ends the chain and
         * reports the outcome as a boolean.
         */
        CameraParamsBuilder setZoomRatio(float zoomRatio);

        CameraParamsBuilder setRotationValue(int rotation);

        CameraParamsBuilder setFpsRange(@IntRange(from = 10, to = 24) int minFps, @IntRange(from = 10, to = 24) int maxFps);

        CameraParamsBuilder setPreviewSize(MTCamera.PictureSize previewSize);

        CameraParamsBuilder setPictureSize(MTCamera.PreviewSize pictureSize);

        CameraParamsBuilder setAutoFocus(Boolean enable);

        CameraParamsBuilder setFocusMode(String focusMode);

        CameraParamsBuilder setStabilization(boolean stabilization);

        CameraParamsBuilder setSupportedFps(int[] list);

        boolean apply();

        CameraParamsBuilder setExposure(int exposure);

        CameraParamsBuilder setEnabled(Boolean enable);

        CameraParamsBuilder setColorEffect(String colorEffect);

        CameraParamsBuilder setRecording(boolean recording);
    }

    /**
     * Delivered by AbsBaseCamera's notifyOpened, notifyClosed, notifyPreviewStarted and
     * notifyPreviewStopped in registration order.
     */
    @MainThread
    interface LifecycleListener {
        void onOpened();

        void onClosed();

        void onPreviewStarted();

        void onPreviewStopped();
    }

    /**
     * Delivered through notifyMessage, which may be called from any thread, so implementations
     * cannot assume the main thread.
     */
    @AnyThread
    interface MessageListener {
        void onMessage(String message);
    }

    @WorkerThread
    interface ReadyListener {
        void onReady();
    }

    /**
     * 预览帧回调
     */
    interface PreviewDataCallback {
        /**
         * 预览帧的数据
         *
         * @param data 数据
         * @param w    宽
         * @param h    高
         */
        @WorkerThread
        void onPreviewData(byte[] data, int w, int h);
    }

    @WorkerThread
    interface FrameListener {
        void onFrameStart();

        void onFrameEvent(MTCamera.PictureInfo info);

        void onFrameStop();

        void onFrameEnd();
    }

    /**
     * The worker-thread annotation covers the whole interface, while several methods narrow it to
     * the camera thread.
     */
    @WorkerThread
    interface CameraCallback {
        /**
         * The parameter types are used exactly as declared: this callback receives a PictureSize
         * and onPictureSizeChanged receives a PreviewSize. AbsBaseCamera forwards both unchanged.
         */
        void onPreviewSizeChanged(@NonNull MTCamera.PictureSize previewSize);

        void onPictureSizeChanged(@NonNull MTCamera.PreviewSize pictureSize);

        void onCameraStarted(CameraApi manager);

        @CameraThread
        void onCameraSelected(CameraApi camera, @NonNull MTCamera.CameraConfig info);

        void onCameraIdSet(CameraApi manager, @NonNull String cameraId);

        @CameraThread
        void onCameraStopped(CameraApi camera);

        void onPreviewIdChanged(@NonNull String cameraId);

        @CameraThread
        void onCameraClosed(CameraApi camera);

        void onCaptureIdChanged(@NonNull String cameraId);

        @CameraThread
        void onPreviewStartedCallback(CameraApi camera);

        @CameraThread
        void onPreviewPrepared(CameraApi camera);

        @CameraThread
        void onPreviewResumed(CameraApi manager);

        /**
         * Unlike the other callbacks, it receives no camera argument.
         */
        void onCameraDestroyed();
    }
}
