package com.renvozo.library.camera.device;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.CameraConfigImpl;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.base.CameraApi;
import com.renvozo.library.camera.exposure.FeatureController;
import com.renvozo.library.camera.util.CameraLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera device over android.hardware.Camera: opens the camera of a facing, previews on a
 * surface, takes JPEG pictures, and tells its listeners.
 */
public class Camera1Api implements CameraApi {
    private static final String TAG = "Camera1Api";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LifecycleListener> stateListeners = new ArrayList<>();
    private final List<MessageListener> messageListeners = new ArrayList<>();
    private final List<CameraCallback> cameraListeners = new ArrayList<>();
    private final List<ReadyListener> readyListeners = new ArrayList<>();
    private final List<FrameListener> frameListeners = new ArrayList<>();
    private final List<PreviewDataCallback> previewDataCallbacks = new ArrayList<>();
    private final Features features = new Features();

    private Camera camera;
    private int cameraIndex = -1;
    private String cameraId;
    private CameraConfigImpl config;
    private boolean previewing;
    private boolean capturing;
    private int rotation;

    public Camera1Api(Context context) {
        this.context = context;
    }

    private int findCamera(String facing) {
        int wanted = MTCamera.FacingDef.FACING_FRONT.equals(facing)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private void message(String message) {
        CameraLog.w(TAG, message);
        for (MessageListener l : new ArrayList<>(messageListeners)) {
            l.onMessage(message);
        }
    }

    private CameraConfigImpl readConfig(String facing, Camera.Parameters p) {
        CameraConfigImpl c = new CameraConfigImpl();
        c.facing = facing;
        c.mirror = MTCamera.FacingDef.FACING_FRONT.equals(facing);
        for (Camera.Size s : p.getSupportedPreviewSizes()) {
            c.supportedPreviewSizes.add(new MTCamera.PreviewSize(s.width, s.height));
        }
        for (Camera.Size s : p.getSupportedPictureSizes()) {
            c.supportedPictureSizes.add(new MTCamera.PictureSize(s.width, s.height));
        }
        Camera.Size preview = p.getPreviewSize();
        if (preview != null) {
            c.previewSize = new MTCamera.PreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = p.getPictureSize();
        if (picture != null) {
            c.pictureSize = new MTCamera.PictureSize(picture.width, picture.height);
        }
        if (p.getSupportedFlashModes() != null) {
            c.supportedFlashModes.addAll(p.getSupportedFlashModes());
        }
        if (p.getSupportedFocusModes() != null) {
            c.supportedFocusModes.addAll(p.getSupportedFocusModes());
        }
        if (p.getSupportedWhiteBalance() != null) {
            c.supportedWhiteBalances.addAll(p.getSupportedWhiteBalance());
        }
        if (p.getSupportedPreviewFpsRange() != null) {
            c.previewFpsRanges.addAll(p.getSupportedPreviewFpsRange());
        }
        c.flashMode = p.getFlashMode();
        c.focusMode = p.getFocusMode();
        c.whiteBalance = p.getWhiteBalance();
        c.zoomSupported = p.isZoomSupported();
        c.maxZoom = p.getMaxZoom();
        c.previewFormat = p.getPreviewFormat();
        c.jpegQuality = p.getJpegQuality();
        c.pictureQuality = c.jpegQuality;
        c.minExposure = p.getMinExposureCompensation();
        c.faceDetectionSupported = p.getMaxNumDetectedFaces() > 0;
        c.sceneMode = p.getSceneMode();
        c.previewBufferCount = 3;
        return c;
    }

    /**
     * Opens the camera of the given facing ({@link MTCamera.FacingDef}), closing any other first.
     */
    @Override
    public void setCameraId(String cameraId) {
        if (camera != null) {
            closeCamera();
        }
        int index = findCamera(cameraId);
        if (index < 0) {
            message(MTCamera.ErrorCode.ERROR_OPEN_CAMERA);
            return;
        }
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            message(MTCamera.ErrorCode.ERROR_CAMERA_IN_USE);
            return;
        }
        if (camera == null) {
            message(MTCamera.ErrorCode.ERROR_OPEN_CAMERA);
            return;
        }
        this.cameraIndex = index;
        this.cameraId = cameraId;
        this.config = readConfig(cameraId, camera.getParameters());
        for (LifecycleListener l : new ArrayList<>(stateListeners)) {
            l.onOpened();
        }
        for (CameraCallback l : new ArrayList<>(cameraListeners)) {
            l.onCameraIdSet(this, cameraId);
            l.onCameraSelected(this, config);
        }
        for (ReadyListener l : new ArrayList<>(readyListeners)) {
            l.onReady();
        }
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            message(MTCamera.ErrorCode.ERROR_SET_SURFACE);
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            message(MTCamera.ErrorCode.ERROR_SET_SURFACE);
        }
    }

    @Override
    public void startPreview() {
        if (camera == null || previewing) {
            return;
        }
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                MTCamera.PreviewSize size = config.getPreviewSize();
                for (PreviewDataCallback c : new ArrayList<>(previewDataCallbacks)) {
                    c.onPreviewData(data, size == null ? 0 : size.width, size == null ? 0 : size.height);
                }
            }
        });
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            message(MTCamera.ErrorCode.ERROR_START_PREVIEW);
            return;
        }
        previewing = true;
        for (LifecycleListener l : new ArrayList<>(stateListeners)) {
            l.onPreviewStarted();
        }
        for (CameraCallback l : new ArrayList<>(cameraListeners)) {
            l.onPreviewStartedCallback(this);
        }
    }

    @Override
    public void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        previewing = false;
        for (LifecycleListener l : new ArrayList<>(stateListeners)) {
            l.onPreviewStopped();
        }
        for (CameraCallback l : new ArrayList<>(cameraListeners)) {
            l.onCameraStopped(this);
        }
    }

    /**
     * Takes a JPEG picture; the frame listeners get it as a PictureInfo, in the picture's
     * rotation and mirrored for the front camera. The preview stops with the capture.
     */
    @Override
    public void prepareCapture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        for (FrameListener l : new ArrayList<>(frameListeners)) {
            l.onFrameStart();
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                previewing = false;
                MTCamera.PictureInfo info = new MTCamera.PictureInfo();
                info.data = data;
                info.aspectRatio = config.getAspectRatio();
                info.rotation = rotation;
                info.exifRotation = rotation;
                info.needMirror = config.isMirror();
                for (FrameListener l : new ArrayList<>(frameListeners)) {
                    l.onFrameEvent(info);
                    l.onFrameEnd();
                }
            }
        });
    }

    @Override
    public void stopCapture() {
        if (capturing) {
            capturing = false;
            for (FrameListener l : new ArrayList<>(frameListeners)) {
                l.onFrameStop();
            }
        }
    }

    @Override
    public void closeCamera() {
        if (camera == null) {
            return;
        }
        stopPreview();
        camera.release();
        camera = null;
        cameraIndex = -1;
        for (LifecycleListener l : new ArrayList<>(stateListeners)) {
            l.onClosed();
        }
        for (CameraCallback l : new ArrayList<>(cameraListeners)) {
            l.onCameraClosed(this);
        }
    }

    @Override
    public void release() {
        closeCamera();
        for (CameraCallback l : new ArrayList<>(cameraListeners)) {
            l.onCameraDestroyed();
        }
    }

    @Override
    public void resetCamera() {
        String id = cameraId;
        closeCamera();
        if (id != null) {
            setCameraId(id);
        }
    }

    @Override
    public void setDisplayOrientation(int value) {
        if (camera != null) {
            camera.setDisplayOrientation(value);
        }
        if (config != null) {
            config.displayRotation = value;
        }
    }

    @Override
    public void setRotation(int value) {
        rotation = value;
        if (config != null) {
            config.pictureRotation = value;
        }
    }

    @Override
    public void setZoom(int zoomValue) {
        if (camera != null && config.isZoomSupported()) {
            Camera.Parameters p = camera.getParameters();
            p.setZoom(Math.max(0, Math.min(zoomValue, p.getMaxZoom())));
            camera.setParameters(p);
        }
    }

    @Override
    public void startFocus(int x, int y, Rect exposureRect, int angle, int degree, boolean needSave) {
        features.focusOn(exposureRect, false);
    }

    @Override
    public void startFocusAndMetering(int x, int y, Rect previewRect, int pictureWidth, int pictureHeight, boolean isFocusSelf, boolean isFacingFront) {
        features.focusOn(previewRect, true);
    }

    @Override
    public void setAutoFeatures(int flags, boolean isResetZoom, boolean reopenFlashLightIfClose) {
        if (isResetZoom) {
            setZoom(0);
        }
    }

    @Override
    public void setStringParam(String anchor, long param) {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            p.set(anchor, String.valueOf(param));
            camera.setParameters(p);
        }
    }

    @Override
    public void addStateListener(LifecycleListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(LifecycleListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public void addCameraListener(CameraCallback listener) {
        cameraListeners.add(listener);
    }

    @Override
    public void removeCameraListener(CameraCallback listener) {
        cameraListeners.remove(listener);
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        readyListeners.add(listener);
    }

    @Override
    public void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    @Override
    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    @Override
    public void addPreviewDataCallback(PreviewDataCallback callback) {
        previewDataCallbacks.add(callback);
    }

    @Override
    public boolean removePreviewDataCallback(PreviewDataCallback callback) {
        return previewDataCallbacks.remove(callback);
    }

    @Override
    public boolean isSwitchingCamera() {
        return false;
    }

    @Override
    public CameraParamsBuilder createParameterBuilder() {
        return new ParamsBuilder();
    }

    @Override
    public boolean isPreviewCamera() {
        return previewing;
    }

    @Nullable
    @Override
    public String getPreviewCameraId() {
        return camera == null ? null : cameraId;
    }

    @Override
    public boolean isCaptureCamera() {
        return capturing;
    }

    @Override
    public int getStatus() {
        return (previewing ? MODE_PREVIEW : 0) | (capturing ? MODE_CAPTURE : 0);
    }

    @Override
    public boolean hasPreviewCamera() {
        return camera != null;
    }

    @Nullable
    @Override
    public String getCaptureCameraId() {
        return camera == null ? null : cameraId;
    }

    @Override
    public Handler getCameraHandler() {
        return handler;
    }

    @Override
    public FeatureController getFeatures() {
        return features;
    }

    @Override
    public boolean isCameraOpened() {
        return camera != null;
    }

    @Override
    public void prepareSession() {
        if (camera != null) {
            camera.getParameters().setPreviewFormat(ImageFormat.NV21);
        }
    }

    /**
     * Focus and exposure over the camera's parameters.
     */
    private class Features implements FeatureController {
        private FocusCallback focusCallback;

        void focusOn(Rect area, boolean metering) {
            if (camera == null) {
                return;
            }
            Camera.Parameters p = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            if (area != null) {
                areas.add(new Camera.Area(area, 1000));
            }
            if (p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(areas.isEmpty() ? null : areas);
            }
            if (metering && p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(areas.isEmpty() ? null : areas);
            }
            camera.setParameters(p);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (focusCallback != null) {
                        focusCallback.onResult(success);
                    }
                }
            });
        }

        @Override
        public void setAeLock(boolean lock) {
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                if (p.isAutoExposureLockSupported()) {
                    p.setAutoExposureLock(lock);
                    camera.setParameters(p);
                }
            }
        }

        @Override
        public boolean applyFocusParams(boolean isTrigger, boolean reapplyFocusArea, List<MTCamera.CropRegion> focusAreas,
                                        boolean reapplyMeteringArea, List<MTCamera.CropRegion> meteringAreas,
                                        boolean switchFocusMode, String focusMode) {
            if (camera == null) {
                return false;
            }
            Camera.Parameters p = camera.getParameters();
            if (reapplyFocusArea && p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(toAreas(focusAreas));
            }
            if (reapplyMeteringArea && p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(toAreas(meteringAreas));
            }
            if (switchFocusMode && focusMode != null && p.getSupportedFocusModes() != null
                    && p.getSupportedFocusModes().contains(focusMode)) {
                p.setFocusMode(focusMode);
            }
            camera.setParameters(p);
            if (isTrigger) {
                focusOn(null, false);
            }
            return true;
        }

        private List<Camera.Area> toAreas(List<MTCamera.CropRegion> regions) {
            if (regions == null || regions.isEmpty()) {
                return null;
            }
            List<Camera.Area> areas = new ArrayList<>();
            for (MTCamera.CropRegion r : regions) {
                areas.add(new Camera.Area(r.rect, 1000));
            }
            return areas;
        }

        @Override
        public void cancel() {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        }

        @Override
        public void reset() {
            cancel();
            applyFocusParams(false, true, null, true, null, false, null);
        }

        @Override
        public LifecycleListener getStateManager() {
            return stateListeners.isEmpty() ? null : stateListeners.get(0);
        }

        @Override
        public void setFocusCallback(FocusCallback callback) {
            this.focusCallback = callback;
        }
    }

    /**
     * Collects parameter changes and sets them on the camera in one go.
     */
    private class ParamsBuilder implements CameraParamsBuilder {
        private final Camera.Parameters p = camera == null ? null : camera.getParameters();

        @Override
        public CameraParamsBuilder setZoomRatio(float zoomRatio) {
            if (p != null && p.isZoomSupported()) {
                p.setZoom((int) (p.getMaxZoom() * Math.max(0f, Math.min(1f, zoomRatio))));
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setRotationValue(int rotation) {
            if (p != null) {
                p.setRotation(rotation);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setFpsRange(int minFps, int maxFps) {
            if (p != null) {
                p.setPreviewFpsRange(minFps * 1000, maxFps * 1000);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setPreviewSize(MTCamera.PictureSize previewSize) {
            if (p != null && previewSize != null) {
                p.setPreviewSize(previewSize.width, previewSize.height);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setPictureSize(MTCamera.PreviewSize pictureSize) {
            if (p != null && pictureSize != null) {
                p.setPictureSize(pictureSize.width, pictureSize.height);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setAutoFocus(Boolean enable) {
            return this;
        }

        @Override
        public CameraParamsBuilder setFocusMode(String focusMode) {
            if (p != null && focusMode != null && p.getSupportedFocusModes() != null
                    && p.getSupportedFocusModes().contains(focusMode)) {
                p.setFocusMode(focusMode);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setStabilization(boolean stabilization) {
            if (p != null && p.isVideoStabilizationSupported()) {
                p.setVideoStabilization(stabilization);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setSupportedFps(int[] list) {
            if (p != null && list != null && list.length == 2) {
                p.setPreviewFpsRange(list[0], list[1]);
            }
            return this;
        }

        @Override
        public boolean apply() {
            if (p == null || camera == null) {
                return false;
            }
            try {
                camera.setParameters(p);
            } catch (RuntimeException e) {
                message(MTCamera.ErrorCode.ERROR_INIT_CAMERA_PARAMETERS);
                return false;
            }
            config = readConfig(cameraId, p);
            return true;
        }

        @Override
        public CameraParamsBuilder setExposure(int exposure) {
            if (p != null) {
                p.setExposureCompensation(Math.max(p.getMinExposureCompensation(), Math.min(exposure, p.getMaxExposureCompensation())));
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setEnabled(Boolean enable) {
            return this;
        }

        @Override
        public CameraParamsBuilder setColorEffect(String colorEffect) {
            if (p != null && colorEffect != null) {
                p.setColorEffect(colorEffect);
            }
            return this;
        }

        @Override
        public CameraParamsBuilder setRecording(boolean recording) {
            if (p != null) {
                p.setRecordingHint(recording);
            }
            return this;
        }
    }
}
