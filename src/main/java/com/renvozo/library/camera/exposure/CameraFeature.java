/*
 * Base class for camera focus and exposure features. It holds the camera and its config, set by
 * setCaptureCallbackFor. It also holds a FeatureController, set by setAutoFocusCallback, which
 * both applies focus parameters and supplies the lifecycle listener that focus events are
 * forwarded to. Subclasses post work to the camera's handler through the runOnCameraThread helpers
 * and call applyFocusParams; on success, every registered AreaResultListener hears about the
 * reapplied areas. Most CameraActionListener methods here are empty, so subclasses override only
 * what they need.
 */
package com.renvozo.library.camera.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.CameraConfigImpl;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.base.CameraApi;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraFeature implements FocusController, CameraActionListener {
    protected MTCamera camera;
    protected MTCamera.CameraConfig cameraInfo;
    /**
     * Null until setAutoFocusCallback runs. setEnabled, setFocusCallback, cancelController,
     * resetController and applyFocusParams dereference it without a check, so that call must come
     * first.
     */
    private FeatureController controller;
    /**
     * Grows only through addListener; nothing here removes a listener.
     */
    private ArrayList<AreaResultListener> listeners = new ArrayList<>();

    protected abstract String getTag();

    /**
     * The four dispatch methods map focus events onto lifecycle callbacks: reset to onOpened, end
     * to onClosed, start to onPreviewStarted, and preview stop to onPreviewStopped. Each is
     * silently dropped while stateHandler is null.
     */
    protected void dispatchFocusReset() {
        if (stateHandler != null) {
            this.stateHandler.onOpened();
        }
    }

    protected void dispatchFocusEnd() {
        if (stateHandler != null) {
            this.stateHandler.onClosed();
        }
    }

    protected void dispatchFocusStart() {
        if (stateHandler != null) {
            this.stateHandler.onPreviewStarted();
        }
    }

    protected void dispatchPreviewStopped() {
        if (stateHandler != null) {
            this.stateHandler.onPreviewStopped();
        }
    }

    protected void runOnCameraThread(Runnable runnable) {
        // Copied to a local so that one read serves both the null check and the handler lookup,
        // even if another thread changes the field.
        MTCamera camera = this.camera;
        if (camera == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"runOnCameraThread camera is null");
            }
            // When the camera or its handler is missing, the runnable is dropped with only a debug
            // log; callers get no signal that it never ran.
            return;
        }
        Handler cameraHandler = camera.getHandler();
        if (cameraHandler == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"runOnCameraThread cameraHandler is null");
            }
            return;
        }
        cameraHandler.post(runnable);
    }

    protected void runOnCameraThreadDelay(Runnable runnable, long delay) {
        MTCamera camera = this.camera;
        if (camera == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"runOnCameraThreadDelay camera is null");
            }
            return;
        }
        Handler cameraHandler = camera.getHandler();
        if (cameraHandler == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"runOnCameraThreadDelay cameraHandler is null");
            }
            return;
        }
        // delay is in milliseconds, as Handler.postDelayed takes it.
        cameraHandler.postDelayed(runnable, delay);
    }

    protected void removeOnCameraThread(Runnable runnable) {
        MTCamera camera = this.camera;
        if (camera == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"removeOnCameraThread camera is null");
            }
            return;
        }
        Handler cameraHandler = camera.getHandler();
        if (cameraHandler == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(),"removeOnCameraThread cameraHandler is null");
            }
            return;
        }
        // Removes only pending posts of this exact Runnable instance, so callers must pass the
        // same object they posted.
        cameraHandler.removeCallbacks(runnable);
    }

    protected void setEnabled(boolean enabled) {
        controller.setAeLock(enabled);
    }

    protected void setFocusCallback(FeatureController.FocusCallback callback) {
        controller.setFocusCallback(callback);
    }

    protected void cancelController() {
        controller.cancel();
    }

    protected void resetController() {
        controller.reset();
    }

    protected boolean applyFocusParams(boolean isTrigger,
                                 boolean reapplyFocusArea, List<MTCamera.CropRegion> focusAreas,
                                 boolean reapplyMeteringArea, List<MTCamera.CropRegion> meteringAreas,
                                 boolean switchFocusMode,
                                 String focusMode) {
        // Listeners hear nothing when the controller reports failure. Example: reapplyFocusArea
        // true with reapplyMeteringArea false calls only onFocusAreasChanged on each listener.
        boolean applied = controller.applyFocusParams(isTrigger, reapplyFocusArea, focusAreas, reapplyMeteringArea, meteringAreas, switchFocusMode, focusMode);
        if (applied) {
            notifyListeners(reapplyFocusArea, focusAreas, reapplyMeteringArea, meteringAreas);
        }
        return applied;
    }

    protected void notifyListeners(boolean reapplyFocusArea, List<MTCamera.CropRegion> focusAreas, boolean reapplyMeteringArea, List<MTCamera.CropRegion> meteringAreas) {
        if (!listeners.isEmpty()) {
            // For each listener, focus areas are reported before metering areas; lists are passed
            // as received, including null.
            for (AreaResultListener listener : listeners) {
                if (reapplyFocusArea) {
                    listener.onFocusAreasChanged(focusAreas);
                }
                if (reapplyMeteringArea) {
                    listener.onMeteringAreasChanged(meteringAreas);
                }
            }
        }
    }

    private CameraApi.LifecycleListener stateHandler;

    @Override
    public void setAutoFocusCallback(FeatureController controller) {
        this.controller = controller;
        // stateHandler is taken from the controller here, so the dispatch methods do nothing
        // before this call.
        stateHandler = controller.getStateManager();
    }



    @Override
    public void takePicture() {
        this.camera = null;
        this.cameraInfo = null;
        notifyListeners(true, null,true ,null);
    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio croppedAspectRatio, @NonNull MTCamera.AspectRatio takenAspectRatio) {

    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig cameraInfo) {}
    @Override
    public void switchCamera() {}
    @Override
    public void setFocusMode(String focusMode) {}
    @Override
    public void setFlashMode(String flashMode) {}
    @Override
    public void cancelCapture() {}
    @Override
    public void startRecording() {}
    @Override
    public void stopRecording() {}

    @Override
    public void lockExposure() {}

    @Override
    public void unlockExposure() {}

    /**
     * Sets the camera device for this feature.
     *
     * @param camera     The {@link MTCamera} for this camera.
     * @param cameraInfo Info about the current settings and capabilities of the camera.
     */
    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig cameraInfo) {
        // These fields gate the runOnCameraThread helpers and the subclass entry points, which
        // return early while camera is null.
        this.camera = camera;
        this.cameraInfo = cameraInfo;
    }

    protected List<MTCamera.CropRegion> calculateAreas(int x, int y, Rect previewBounds, int touchWidth, int touchHeight, int multiply, MTCamera.CameraConfig cameraInfo) {
        // The config must be a CameraConfigImpl; any other CameraConfig implementation causes a
        // ClassCastException here. All other arguments pass through unchanged.
        return ((CameraConfigImpl) cameraInfo).calculateAreas(x, y, previewBounds, touchWidth, touchHeight, multiply);
    }

    public void addListener(AreaResultListener listener) {
        listeners.add(listener);
    }

    public interface AreaResultListener {
        void onFocusAreasChanged(List<MTCamera.CropRegion> areas);

        void onMeteringAreasChanged(List<MTCamera.CropRegion> areas);
    }
}
