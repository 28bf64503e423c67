/*
 * Base camera implementation that owns a dedicated HandlerThread for camera work and holds the
 * lifecycle, message, camera, frame, ready and preview-data listener registries, which subclasses
 * drive through the protected notify methods. Three CameraConfig references (current, next,
 * preview) are compared by identity to answer whether a camera is open, switching, or serving
 * preview or capture. The constructor starts the thread. release closes an open camera and then
 * stops the thread from a task on that same thread. After that, posting and runOnCameraThread do
 * nothing because the handler is null. Preview frames reach callbacks through a snapshot list that
 * is rebuilt under a lock only after registration changes, so a frame normally takes no lock.
 */
package com.renvozo.library.camera.base;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;
import framework.media.camera.render.arch.annotation.CameraThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 相机的基础实现
 */

public abstract class AbsBaseCamera implements CameraApi, CameraSessionListener {
    /**
     * Created by startCameraThread and set to null by stopCameraThread. runOnCameraThread compares
     * it with the current thread to decide between running the task inline and posting it.
     */
    private HandlerThread cameraThread;
    /**
     * Bound to cameraThread's looper and null after stopCameraThread. removeCallback,
     * postCallbackDelayed and runOnCameraThread each check it for null and silently drop the work
     * when it is missing.
     */
    private Handler cameraHandler;
    /**
     * cameraListeners is a CopyOnWriteArrayList; the other listener lists are plain ArrayLists with
     * no locking. Only the preview data callbacks are guarded, by dataCallbackLock.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();
    private List<CameraCallback> cameraListeners = new CopyOnWriteArrayList<>();
    private List<FrameListener> frameListeners = new ArrayList<>();
    private List<PreviewDataCallback> previewDataCallbacks = new ArrayList<>();
    /**
     * Snapshot of previewDataCallbacks that notifyPreviewData iterates. It is rebuilt only while
     * holding dataCallbackLock and only when dataCallbacksDirty is set.
     */
    private List<PreviewDataCallback> pendingDataCallbacks = new ArrayList<>();
    private List<LifecycleListener> stateListeners = new ArrayList<>();
    private List<ReadyListener> readyListeners = new ArrayList<>();
    /**
     * isCameraOpened treats a non-null value as open, and isPreviewCamera and isCaptureCamera
     * compare other references against this exact object.
     */
    protected MTCamera.CameraConfig currentCamera;
    /**
     * When non-null, isSwitchingCamera reports a switch in progress and getCaptureCameraId returns
     * its getFocusMode value.
     */
    protected MTCamera.CameraConfig nextCamera;
    protected MTCamera.CameraConfig previewCamera;
    protected List<MTCamera.CameraConfig> cameraInfos = new ArrayList<>();
    /**
     * Set by add/removePreviewDataCallback under the lock and cleared by notifyPreviewData after
     * copying. It is volatile so the per-frame check outside the lock sees the write without
     * synchronizing.
     */
    private volatile boolean dataCallbacksDirty = false;
    private final Object dataCallbackLock = new Object();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The camera thread starts here, so getCameraHandler and the posting helpers work as soon as
     * the object exists.
     */
    public AbsBaseCamera() {
        startCameraThread();
    }

    /**
     * 通知所有生命周期监听器相机准备完毕。
     */
    @CameraThread
    protected void notifyPreviewPrepared() {
        // Camera listener loops iterate a snapshot, so a listener added during notification is
        // called from the next notification. The other notify methods reread size on each pass.
        for (CameraCallback listener : cameraListeners) {
            listener.onPreviewPrepared(this);
        }
    }

    protected void notifyFrameStart() {
        for (int i = 0; i < frameListeners.size(); i++) {
            frameListeners.get(i).onFrameStart();
        }
    }

    protected void notifyOpened() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onOpened();
        }
    }

    protected void notifyClosed() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onClosed();
        }
    }

    protected void notifyPreviewStarted() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onPreviewStarted();
        }
    }

    protected void notifyPreviewStopped() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onPreviewStopped();
        }
    }

    protected void notifyCameraDestroyed() {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraDestroyed();
        }
    }

    @CameraThread
    protected void notifyPreviewResumed() {
        for (CameraCallback listener : cameraListeners) {
            listener.onPreviewResumed(this);
        }
    }

    protected void notifyCameraStarted() {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraStarted(this);
        }
    }

    protected void notifyReady() {
        for (int i = 0; i < readyListeners.size(); i++) {
            readyListeners.get(i).onReady();
        }
    }

    protected void notifyFrameStop() {
        for (int i = 0; i < frameListeners.size(); i++) {
            frameListeners.get(i).onFrameStop();
        }
    }

    /**
     * Reads the registered list rather than the per-frame snapshot and takes no lock. A callback
     * added just now therefore counts here before any frame has been delivered to it.
     */
    protected boolean hasPreviewDataCallbacks() {
        return !previewDataCallbacks.isEmpty();
    }

    @MainThread
    public void startCameraThread() {
        if (CameraLog.isEnabled()) {
            CameraLog.log("AbsBaseCamera", "Start camera thread.");
        }

        cameraThread = new HandlerThread("MTCameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        if (CameraLog.isEnabled()) {
            CameraLog.log("AbsBaseCamera", "startCameraThread cameraHandler obj:" + cameraHandler);
        }
    }

    @MainThread
    public void stopCameraThread() {
        if (CameraLog.isEnabled()) {
            CameraLog.log("AbsBaseCamera", "Stop camera thread.");
        }

        // quitSafely, available from API 18, still delivers messages already due before the looper
        // stops. quit, used on older releases, drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }
        // Clearing both fields turns later removeCallback, postCallbackDelayed and
        // runOnCameraThread calls into no-ops and makes getCameraHandler return null.
        cameraThread = null;
        cameraHandler = null;
    }

    @CameraThread
    protected void notifyCameraStopped() {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraStopped(this);
        }
    }

    protected void addCameraInfo(MTCamera.CameraConfig config) {
        cameraInfos.add(config);
    }

    protected void notifyFrameEvent(MTCamera.PictureInfo event) {
        for (int i = 0; i < frameListeners.size(); i++) {
            frameListeners.get(i).onFrameEvent(event);
        }
    }

    protected void notifyPreviewSizeChanged(MTCamera.PictureSize previewSize) {
        for (CameraCallback listener : cameraListeners) {
            listener.onPreviewSizeChanged(previewSize);
        }
    }

    protected void notifyPictureSizeChanged(MTCamera.PreviewSize pictureSize) {
        for (CameraCallback listener : cameraListeners) {
            listener.onPictureSizeChanged(pictureSize);
        }
    }

    @Override
    public void addStateListener(LifecycleListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    @MainThread
    public void removeMessageListener(MessageListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }

    @Override
    @MainThread
    public void addCameraListener(CameraCallback listener) {
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        if (listener != null && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    @Override
    @MainThread
    public void removeFrameListener(FrameListener listener) {
        if (listener != null) {
            frameListeners.remove(listener);
        }
    }

    protected void removeCallback(Runnable runnable) {
        // Reads the field once into a local, so a stopCameraThread that clears it after the null
        // check cannot lead to a call on null.
        Handler handler = this.cameraHandler;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    protected void postCallbackDelayed(Runnable runnable, long delayMills) {
        Handler handler = this.cameraHandler;
        if (handler != null) {
            handler.postDelayed(runnable, delayMills);
        }
    }

    @CameraThread
    protected void notifyCameraIdSet(@NonNull String cameraId) {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraIdSet(this, cameraId);
        }
    }

    @Override
    public void onKeyValueEvent(String key, String value) {
        //默认空实现
    }

    @WorkerThread
    protected void notifyPreviewData(byte[] data, int w, int h) {
        // Double-checked: the volatile read skips the lock on frames where nothing changed, and
        // the second check under the lock stops a second rebuild of the same change. Example:
        // adding A then B before a frame leaves the flag set. The next frame copies [A, B] and
        // clears the flag, and later frames go straight to delivery.
        if (dataCallbacksDirty) {
            synchronized (dataCallbackLock) {
                if (dataCallbacksDirty) {
                    pendingDataCallbacks.clear();
                    if (previewDataCallbacks != null) {
                        pendingDataCallbacks.addAll(previewDataCallbacks);
                    }
                    dataCallbacksDirty = false;
                }
            }
        }
        // Delivery runs outside the lock over the snapshot. A callback that adds or removes
        // callbacks during onPreviewData changes only what later frames receive, not this loop.
        for (int i = 0; i < pendingDataCallbacks.size(); i++) {
            pendingDataCallbacks.get(i).onPreviewData(data, w, h);
        }
    }

    @Override
    public boolean removePreviewDataCallback(PreviewDataCallback callback) {
        synchronized (dataCallbackLock) {
            boolean isRemoved = false;
            // Returns false for null or an unregistered callback without marking the snapshot
            // dirty. Otherwise the flag is set in the same locked block, so the next frame
            // rebuilds the snapshot without the callback.
            if (callback != null && previewDataCallbacks.contains(callback)) {
                dataCallbacksDirty = true;
                isRemoved = previewDataCallbacks.remove(callback);
            }
            return isRemoved;
        }
    }

    @CameraThread
    protected void notifyPreviewBegun() {
        for (CameraCallback listener : cameraListeners) {
            listener.onPreviewStartedCallback(this);
        }
    }

    /**
     * 通知订阅者，相机CameraConfig选择完毕。
     */
    @CameraThread
    protected void setCameraInfoSelected(@NonNull MTCamera.CameraConfig chosen) {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraSelected(this, chosen);
        }
    }

    @Override
    public void removeStateListener(LifecycleListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    @Override
    @MainThread
    public void removeCameraListener(CameraCallback listener) {
        if (listener != null) {
            cameraListeners.remove(listener);
        }
    }

    @Override
    public void addPreviewDataCallback(PreviewDataCallback callback) {
        synchronized (dataCallbackLock) {
            // Null and duplicates are ignored and leave the flag untouched, so no rebuild follows.
            if (callback != null && !previewDataCallbacks.contains(callback)) {
                previewDataCallbacks.add(callback);
                dataCallbacksDirty = true;
            }
        }
    }

    @Override
    @MainThread
    public void addFrameListener(FrameListener listener) {
        if (listener != null && !frameListeners.contains(listener)) {
            frameListeners.add(listener);
        }
    }

    protected void runOnCameraThread(Runnable runnable) {
        if (cameraHandler != null) {
            // On the camera thread the task runs synchronously before this returns; from any other
            // thread it is queued and runs later. With no handler the task is dropped.
            if (Thread.currentThread() == cameraThread) {
                runnable.run();
            } else {
                cameraHandler.post(runnable);
            }
        }
    }

    protected void notifyPreviewIdChanged(String captureId) {
        for (CameraCallback listener : cameraListeners) {
            listener.onPreviewIdChanged(captureId);
        }
    }

    protected void notifyFrameEnd() {
        for (int i = 0; i < frameListeners.size(); i++) {
            frameListeners.get(i).onFrameEnd();
        }
    }

    protected void notifyCaptureIdChanged(String id) {
        for (CameraCallback listener : cameraListeners) {
            listener.onCaptureIdChanged(id);
        }
    }

    protected void setNextCamera(MTCamera.CameraConfig chosen) {
        this.nextCamera = chosen;
    }

    @Override
    public void startPreview() {
    }

    protected void setPreviewCamera(MTCamera.CameraConfig previewCamera) {
        this.previewCamera = previewCamera;
    }

    /**
     * Linear scan returning the first config whose getFocusMode value equals anchor, or null when
     * none does. getPreviewCameraId and getCaptureCameraId return the same value. Every stored
     * config must return non-null there, because equals is called on it.
     */
    protected MTCamera.CameraConfig findCameraInfo(String anchor) {
        for (MTCamera.CameraConfig camera : cameraInfos) {
            if (camera.getFocusMode().equals(anchor)) {
                return camera;
            }
        }
        return null;
    }

    @Override
    public void stopPreview() {
    }

    @AnyThread
    protected void notifyMessage(String message) {
        for (int i = 0; i < messageListeners.size(); i++) {
            messageListeners.get(i).onMessage(message);
        }
    }

    @Override
    public boolean isSwitchingCamera() {
        return nextCamera != null;
    }

    @Override
    public boolean isPreviewCamera() {
        // Reference comparison, not equals: two configs with equal content but different objects
        // give false, and both being null gives true.
        return previewCamera == currentCamera;
    }

    @Override
    @Nullable
    public String getPreviewCameraId() {
        return previewCamera != null ? previewCamera.getFocusMode() : null;
    }

    @Override
    public boolean isCaptureCamera() {
        // Also by reference, so it is true when both are null, before any camera is chosen.
        return currentCamera == nextCamera;
    }

    @Override
    public boolean hasPreviewCamera() {
        return previewCamera != null;
    }

    /**
     * 摧毁对象
     */
    @Override
    @MainThread
    public void release() {
        // The camera is closed while the thread still exists. Stopping the thread is then queued
        // behind work already posted to the camera thread, or runs at once if release is itself
        // called on that thread.
        if (isCameraOpened()) {
            closeCamera();
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (CameraLog.isEnabled()) {
                    CameraLog.log("AbsBaseCamera", "Release camera.");
                }
                stopCameraThread();
            }
        });
    }

    @CameraThread
    protected void notifyCameraClosed() {
        for (CameraCallback listener : cameraListeners) {
            listener.onCameraClosed(this);
        }
    }

    @Override
    @Nullable
    public String getCaptureCameraId() {
        return nextCamera != null ? nextCamera.getFocusMode() : null;
    }

    @Override
    public Handler getCameraHandler() {
        return cameraHandler;
    }

    /**
     * 是否开启相机状态
     */
    @Override
    public boolean isCameraOpened() {
        return currentCamera != null;
    }
}
