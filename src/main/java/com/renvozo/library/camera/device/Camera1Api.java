/*
 * Drives the legacy android.hardware.Camera API behind AbsBaseCamera. setCameraId is the entry
 * point: it turns a facing into a camera index, opens that camera, copies its Parameters into a
 * CameraConfigImpl held in config, and fires the open and ready notifications. Preview, capture,
 * zoom and focus calls then act on the open camera and return quietly when none is open.
 * previewing and capturing guard against repeated calls and feed getStatus, and
 * ParamsBuilder.apply replaces config after it sets new parameters. Failures to open, set a
 * surface, start preview or apply parameters are logged and passed to listeners through message
 * rather than thrown.
 */
package com.renvozo.library.camera.device;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.CameraConfigImpl;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.base.AbsBaseCamera;
import com.renvozo.library.camera.exposure.FeatureController;
import com.renvozo.library.camera.util.CameraLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera device over android.hardware.Camera: opens the camera of a facing, previews on a
 * surface, takes JPEG pictures, and tells its listeners.
 */
public class Camera1Api extends AbsBaseCamera {
    private static final String TAG = "Camera1Api";

    private final Context context;
    private final Features features = new Features();

    private Camera camera;
    /**
     * Is -1 until a camera opens, and closeCamera sets it back to -1.
     */
    private int cameraIndex = -1;
    /**
     * Holds the facing string given to setCameraId, not a numeric id; closeCamera does not clear
     * it, and apply uses it to rebuild config.
     */
    private String cameraId;
    private CameraConfigImpl config;
    private boolean previewing;
    private boolean capturing;
    /**
     * Picture rotation from setRotation, copied into each PictureInfo; it is held here as well as
     * in config so it is kept even before any camera opens.
     */
    private int rotation;

    public Camera1Api(Context context) {
        this.context = context;
        // Registered at construction so that any pending focus callback is dropped each time this
        // camera closes.
        addStateListener(features.stateListener);
    }

    private int findCamera(String facing) {
        // Any facing other than FACING_FRONT, null included, asks for a back camera.
        int wanted = MTCamera.FacingDef.FACING_FRONT.equals(facing)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        // If no camera has the wanted facing, the first camera is used instead, and -1 comes back
        // only when the device has none; a phone with one back camera asked for front opens index
        // 0.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private void message(String message) {
        CameraLog.w(TAG, message);
        notifyMessage(message);
    }

    private CameraConfigImpl readConfig(String facing, Camera.Parameters p) {
        CameraConfigImpl c = new CameraConfigImpl();
        c.facing = facing;
        // Only the front camera is marked as mirrored; captured pictures take needMirror from
        // this.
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
        // The supported-list getters can return null when a feature is missing, so each one is
        // checked before copying.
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
        // A camera that reports no JPEG quality (Robolectric's reports none) takes the highest.
        c.jpegQuality = p.get("jpeg-quality") != null ? p.getJpegQuality() : 100;
        c.pictureQuality = c.jpegQuality;
        c.minExposure = p.getMinExposureCompensation();
        c.faceDetectionSupported = p.getMaxNumDetectedFaces() > 0;
        c.meteringAreaSupported = p.getMaxNumMeteringAreas() > 0;
        c.sceneMode = p.getSceneMode();
        // A fixed count, not read from the camera.
        c.previewBufferCount = 3;
        return c;
    }

    /**
     * Opens the camera of the given facing ({@link MTCamera.FacingDef}), closing any other first.
     */
    @Override
    public void setCameraId(String cameraId) {
        // Any camera already open is closed before a new one is opened.
        if (camera != null) {
            closeCamera();
        }
        int index = findCamera(cameraId);
        if (index < 0) {
            message(MTCamera.ErrorCode.ERROR_OPEN_CAMERA);
            return;
        }
        try {
            // Camera.open throws a RuntimeException when it cannot connect, for example when
            // another client holds the camera; that case is reported as in use.
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            message(MTCamera.ErrorCode.ERROR_CAMERA_IN_USE);
            return;
        }
        if (camera == null) {
            message(MTCamera.ErrorCode.ERROR_OPEN_CAMERA);
            return;
        }
        // These fields are set only after a successful open, so a failed attempt leaves them as
        // they were before it.
        this.cameraIndex = index;
        this.cameraId = cameraId;
        this.config = readConfig(cameraId, camera.getParameters());
        // currentCamera and config point to the same object here; in the code shown, apply later
        // replaces only config.
        currentCamera = config;
        // Listeners are told, in this order, that the camera opened, that its id was set, which
        // config was selected, and that it is ready.
        notifyOpened();
        notifyCameraIdSet(cameraId);
        setCameraInfoSelected(config);
        notifyReady();
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // Does nothing before a camera is open; an IOException from the camera becomes
            // ERROR_SET_SURFACE.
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
        // The callback reads config on every frame, so after apply replaces config the reported
        // size follows it; with no preview size the frame is reported as 0 by 0.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                MTCamera.PreviewSize size = config.getPreviewSize();
                notifyPreviewData(data, size == null ? 0 : size.width, size == null ? 0 : size.height);
            }
        });
        try {
            // previewing is set only after startPreview returns, so a failed start leaves it false
            // and a later call tries again.
            camera.startPreview();
        } catch (RuntimeException e) {
            message(MTCamera.ErrorCode.ERROR_START_PREVIEW);
            return;
        }
        previewing = true;
        setPreviewCamera(config);
        notifyPreviewStarted();
        notifyPreviewBegun();
    }

    @Override
    public void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }
        // The frame callback is removed before the camera stops, so frame delivery ends together
        // with the preview.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        previewing = false;
        setPreviewCamera(null);
        notifyPreviewStopped();
        notifyCameraStopped();
    }

    /**
     * Takes a JPEG picture; the frame listeners get it as a PictureInfo, in the picture's
     * rotation and mirrored for the front camera. The preview stops with the capture.
     */
    @Override
    public void prepareCapture() {
        // capturing blocks a second takePicture until the JPEG arrives or stopCapture clears the
        // flag.
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        notifyFrameStart();
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                // The legacy camera stops its preview after taking a picture, so previewing is
                // cleared and a later startPreview can run again.
                previewing = false;
                MTCamera.PictureInfo info = new MTCamera.PictureInfo();
                info.data = data;
                info.aspectRatio = config.getAspectRatio();
                // The value from the last setRotation is used as both the picture rotation and the
                // EXIF rotation.
                info.rotation = rotation;
                info.exifRotation = rotation;
                info.needMirror = config.isMirror();
                notifyFrameEvent(info);
                notifyFrameEnd();
            }
        });
    }

    @Override
    public void stopCapture() {
        // Only the flag and the listeners are changed here; the camera itself is not called.
        if (capturing) {
            capturing = false;
            notifyFrameStop();
        }
    }

    @Override
    public void closeCamera() {
        if (camera == null) {
            return;
        }
        // stopPreview must run while camera is still set, because it returns early once camera is
        // null.
        stopPreview();
        camera.release();
        camera = null;
        capturing = false;
        cameraIndex = -1;
        // config is kept after close, so setDisplayOrientation and setRotation still write into it
        // until the next open.
        currentCamera = null;
        notifyClosed();
        notifyCameraClosed();
    }

    @Override
    public void release() {
        super.release();
        notifyCameraDestroyed();
    }

    @Override
    public void resetCamera() {
        // The facing is saved before closing; if no camera was ever opened the id is null and the
        // camera is only closed.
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
        // Also stored in config, so the value is recorded with no camera open as long as a config
        // remains from an earlier open.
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
        // config is read only when a camera is open. The zoom is clamped to 0..max: with a max of
        // 60, a request of 99 sets 60 and a request of -5 sets 0.
        if (camera != null && config.isZoomSupported()) {
            Camera.Parameters p = camera.getParameters();
            p.setZoom(Math.max(0, Math.min(zoomValue, p.getMaxZoom())));
            camera.setParameters(p);
        }
    }

    @Override
    public void startFocus(int x, int y, Rect exposureRect, int angle, int degree, boolean needSave) {
        // Only the rectangle reaches the camera; the coordinates, angles and needSave are not used
        // here, and no metering area is set.
        features.focusOn(exposureRect, false);
    }

    @Override
    public void startFocusAndMetering(int x, int y, Rect previewRect, int pictureWidth, int pictureHeight, boolean isFocusSelf, boolean isFacingFront) {
        // Takes the same path as startFocus, but the rectangle also becomes the metering area.
        features.focusOn(previewRect, true);
    }

    @Override
    public void setAutoFeatures(int flags, boolean isResetZoom, boolean reopenFlashLightIfClose) {
        // Only the zoom reset is acted on; flags and reopenFlashLightIfClose are not read.
        if (isResetZoom) {
            setZoom(0);
        }
    }

    @Override
    public void setStringParam(String anchor, long param) {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            // The value is stored as its decimal string under the key anchor, so 5 becomes "5".
            p.set(anchor, String.valueOf(param));
            camera.setParameters(p);
        }
    }













    @Override
    public CameraParamsBuilder createParameterBuilder() {
        // A builder made while no camera is open holds no parameters, so its setters do nothing
        // and its apply returns false.
        return new ParamsBuilder();
    }




    @Override
    public int getStatus() {
        // The flags combine bitwise: with previewing and capturing both true the result is
        // MODE_PREVIEW | MODE_CAPTURE, and with neither it is 0.
        return (previewing ? MODE_PREVIEW : 0) | (capturing ? MODE_CAPTURE : 0);
    }




    @Override
    public FeatureController getFeatures() {
        return features;
    }


    @Override
    public void prepareSession() {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            // NV21 is the format the frames passed to the preview callback then arrive in.
            p.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(p);
        }
    }

    /**
     * Focus and exposure over the camera's parameters.
     */
    private class Features implements FeatureController {
        /**
         * Read when an autofocus result arrives, not when focus starts, so a callback cleared by a
         * close drops that result.
         */
        private FocusCallback focusCallback;
        /** Drops a pending focus result when the camera closes. */
        private final LifecycleListener stateListener = new LifecycleListener() {
            @Override
            public void onOpened() {
            }

            @Override
            public void onClosed() {
                focusCallback = null;
            }

            @Override
            public void onPreviewStarted() {
            }

            @Override
            public void onPreviewStopped() {
            }
        };

        void focusOn(Rect area, boolean metering) {
            if (camera == null) {
                return;
            }
            Camera.Parameters p = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            if (area != null) {
                // The single area gets weight 1000, the top of the range Camera.Area accepts.
                areas.add(new Camera.Area(area, 1000));
            }
            if (p.getMaxNumFocusAreas() > 0) {
                // An empty list is passed as null, which gives area choice back to the camera;
                // areas are set only when the camera supports at least one.
                p.setFocusAreas(areas.isEmpty() ? null : areas);
            }
            if (metering && p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(areas.isEmpty() ? null : areas);
            }
            camera.setParameters(p);
            // The autofocus starts after the parameters are set, so it uses the new areas.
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
            // Each part is applied only when it is asked for and the camera supports it; the
            // method still returns true when nothing could be set, and returns false only when no
            // camera is open.
            if (reapplyFocusArea && p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(toAreas(focusAreas));
            }
            if (reapplyMeteringArea && p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(toAreas(meteringAreas));
            }
            // A null, unknown or unsupported focus mode is skipped without an error.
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
            // A null or empty list gives null, which resets the areas to the camera's default.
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
            // Null lists clear both the focus and metering areas back to the default, and the
            // focus mode is left unchanged.
            applyFocusParams(false, true, null, true, null, false, null);
        }

        @Override
        public LifecycleListener getStateManager() {
            return stateListener;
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
        /**
         * A snapshot of the camera's parameters, taken once when the builder is made; the setters
         * change only this copy until apply.
         */
        private final Camera.Parameters p = camera == null ? null : camera.getParameters();

        @Override
        public CameraParamsBuilder setZoomRatio(float zoomRatio) {
            if (p != null && p.isZoomSupported()) {
                // The ratio is clamped to 0..1, then scaled by the max zoom and truncated: a max
                // zoom of 30 and a ratio of 0.55 give 16 (16.5 cut down).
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
                // Takes whole frames per second and scales them by 1000, the unit the camera's fps
                // ranges use, so 15 and 30 become 15000 and 30000.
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
                // The pair is used as given, with no scaling.
                p.setPreviewFpsRange(list[0], list[1]);
            }
            return this;
        }

        @Override
        public boolean apply() {
            // camera is checked again because it may have closed after the builder was made.
            if (p == null || camera == null) {
                return false;
            }
            try {
                // If this throws, config stays as it was.
                camera.setParameters(p);
            } catch (RuntimeException e) {
                message(MTCamera.ErrorCode.ERROR_INIT_CAMERA_PARAMETERS);
                return false;
            }
            // config is rebuilt from the applied copy; readConfig does not carry the rotations, so
            // they are copied over from the old config.
            CameraConfigImpl next = readConfig(cameraId, p);
            next.displayRotation = config.displayRotation;
            next.pictureRotation = config.pictureRotation;
            config = next;
            return true;
        }

        @Override
        public CameraParamsBuilder setExposure(int exposure) {
            if (p != null) {
                // Clamped to the camera's exposure range: with a range of -12..12, a request of 20
                // becomes 12.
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
