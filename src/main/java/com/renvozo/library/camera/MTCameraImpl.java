/*
 * Drives one camera through the host screen's lifecycle and fans each step out to the builder's
 * nodes. onStart opens the camera once the CAMERA permission is granted, otherwise
 * onPermissionsResult does; openCamera only names a facing, and the device answers through
 * DeviceCallback.onCameraSelected, which stores the config, sets opened and applies the builder's
 * defaults. startPreviewIfReady starts the preview only when the camera is opened, the screen
 * resumed and no preview runs, and DeviceState marks previewing when the device reports it.
 * onPause stops the preview, onStop closes the camera, and PreviewFrames passes every preview
 * frame to the frame nodes and, through the detector, to the data nodes.
 */
package com.renvozo.library.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.base.CameraApi;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.device.CameraDevice;
import com.renvozo.library.camera.node.DataNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CameraAttachListener;
import com.renvozo.library.camera.node.listener.CameraStateNotifier;
import com.renvozo.library.camera.node.listener.FrameListener;
import com.renvozo.library.camera.node.listener.LayoutListener;
import com.renvozo.library.camera.node.listener.LayoutProvider;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.PermissionListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.node.listener.ShutterListener;
import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.util.CameraLog;

import app.camera.producer.gl.Detector;
import app.camera.producer.gl.YuvPreviewProducer;
import camera.preview.pause.PauseTimer;
import f.h.camera.lifecycle.PreviewResult;
import framework.media.camera.render.arch.model.frame.FrameData;
import listener.RegionListener;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The camera that MTCamera.Builder builds: it follows the host screen's lifecycle, opens the
 * device's camera of the configured facing once the camera permission is granted, previews on a
 * surface in the screen's camera layout and takes pictures, and tells the builder's nodes at each
 * step.
 */
public class MTCameraImpl extends MTCamera {
    private static final String TAG = "MTCameraImpl";

    /**
     * The API of the CameraDevice passed in; all hardware calls go through it.
     */
    private final CameraApi device;
    private final Builder builder;
    /**
     * The builder's feature manager; every node dispatch below reads its camera nodes.
     */
    private final NodesServer nodes;
    private final CameraHost host;
    private final ComponentManager componentManager;
    /**
     * Timers made by addPauseListener are appended here and never removed.
     */
    private final List<PauseTimer> pauseTimers = new ArrayList<>();

    /**
     * Null until the device reports a selected camera, so every config read checks for null first.
     */
    private CameraConfigImpl config;
    /**
     * applyDefaults can replace this with what the builder's defaults return, which may be null.
     */
    private PreviewParams previewParams = new PreviewParams();
    private MTSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private MTCameraLayout cameraLayout;
    /**
     * Null until openCamera chooses one, or until onCameraIdSet or onCreate sets it; it is saved
     * and restored under "camera_facing".
     */
    private String facing;
    /**
     * True between onStart and onStop; onPermissionsResult opens the camera only while it holds.
     */
    private boolean started;
    /**
     * True between onResume and onPause; one of the three conditions in startPreviewIfReady.
     */
    private boolean resumed;
    /**
     * Set by the device callbacks, not by openCamera.
     */
    private boolean opened;
    /**
     * Set only by DeviceState, setPreviewRunning and takePicture; startPreviewIfReady does not set
     * it.
     */
    private boolean previewing;
    /**
     * Set by setFlashAndFocus and cleared by onFrameStop, takePicture or setTakingPicture; while
     * true, a new shot is ignored.
     */
    private boolean takingPicture;
    /**
     * Only read by reLock.
     */
    private boolean focusLocked;
    private boolean recording;
    /**
     * Passed to the frame producer and merged into each taken picture's needMirror.
     */
    private boolean mirrored;
    /**
     * Degrees from setDisplayRotation, used for focus calls and tagged on each preview frame.
     */
    private int displayRotation;

    public MTCameraImpl(CameraDevice device, Builder builder) {
        this.device = device.getApi();
        this.builder = builder;
        this.nodes = builder.featureManager;
        this.host = builder.host;
        this.componentManager = new ComponentManager(nodes);
        // The four listeners are inner classes, so device events write this camera's fields
        // directly.
        this.device.addCameraListener(new DeviceCallback());
        this.device.addStateListener(new DeviceState());
        this.device.addFrameListener(new PictureListener());
        this.device.addPreviewDataCallback(new PreviewFrames());
        this.device.addMessageListener(new CameraApi.MessageListener() {
            @Override
            public void onMessage(String message) {
                CameraLog.w(TAG, "camera error " + message);
            }
        });
    }

    private <T> List<T> nodes(Class<T> type) {
        List<T> list = new ArrayList<>();
        // The camera nodes are copied before filtering, and callers walk the returned list, so a
        // node that adds or removes nodes during a callback changes only the next dispatch.
        for (Base node : new ArrayList<>(nodes.getCameraNodes())) {
            if (type.isInstance(node)) {
                list.add(type.cast(node));
            }
        }
        return list;
    }

    private boolean hasCameraPermission() {
        Context context = host.getContext();
        // A host with no context yet counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasFacing(int facing) {
        // One CameraInfo is reused for each index; the loop stops at the first camera with the
        // asked facing.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes, flash and focus from the builder's defaults, set on the opened camera.
     */
    private void applyDefaults() {
        ParamsDefaults defaults = builder.paramsDefaults;
        // Without defaults or an opened camera's config nothing is applied.
        if (defaults == null || config == null) {
            return;
        }
        // The picture size is chosen first because the preview size is chosen to match it.
        PictureSize pictureSize = defaults.selectPictureSize(config);
        PreviewSize previewSize = defaults.selectPreviewSize(config, pictureSize);
        CameraApi.CameraParamsBuilder params = device.createParameterBuilder();
        if (pictureSize != null) {
            // Sizes are converted into the types that the parameter builder's setters take.
            params.setPictureSize(new PreviewSize(pictureSize.width, pictureSize.height));
        }
        if (previewSize != null) {
            params.setPreviewSize(new PictureSize(previewSize.width, previewSize.height));
        }
        params.setFocusMode(defaults.getDefaultFocusMode(config));
        // Sizes and focus mode are applied in one parameter batch before the flash.
        params.apply();
        String flashMode = defaults.getDefaultFlashMode(config);
        // The flash goes through setFlashMode, which drops it unless the config lists it as
        // supported.
        if (flashMode != null) {
            setFlashMode(flashMode);
        }
        // The config only records a size once one was chosen, so a null choice keeps the device's
        // current one.
        if (pictureSize != null) {
            config.pictureSize = pictureSize;
        }
        if (previewSize != null) {
            config.previewSize = previewSize;
        }
        // The defaults may return new params or null; the aspect ratio only reaches the config
        // when both are present.
        previewParams = defaults.adjustPreviewParams(previewParams);
        if (previewParams != null && previewParams.aspectRatio != null) {
            config.setAspectRatio(previewParams.aspectRatio);
        }
    }

    private void startPreviewIfReady() {
        // Requires an opened camera and a resumed screen, and skips a second start while one runs.
        if (!opened || !resumed || previewing) {
            return;
        }
        // A texture wins over a surface holder when both are set; with neither, the preview starts
        // without a new target.
        if (surfaceTexture != null) {
            device.setPreviewTexture(surfaceTexture);
        } else if (surfaceHolder != null) {
            device.setPreviewDisplay(surfaceHolder);
        }
        // Action nodes receive the config before the device starts, so they are ready for the
        // first frames.
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.setCaptureCallback(config);
        }
        // previewing stays false until the device reports the start through
        // DeviceState.onPreviewStarted.
        device.startPreview();
    }

    @Nullable
    @Override
    public CameraConfig getConfig() {
        return config;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring the saved facing reopens the same camera after the screen is recreated.
            facing = savedInstanceState.getString("camera_facing");
        }
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onCreate(host, savedInstanceState);
        }
    }

    /**
     * Puts the preview surface in the screen: a layout node gives the camera layout, and the
     * surface goes into it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The nodes find their views in the screen's layout at this hook.
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onSaveInstanceState(host, savedInstanceState);
        }
        // setSurfaceView also hooks the holder's callbacks, so the surface's creation feeds
        // startPreviewIfReady.
        setSurfaceView(new MTSurfaceView(view.getContext()));
        // Every layout provider is asked; the last one that returns a layout wins.
        for (LayoutProvider provider : nodes(LayoutProvider.class)) {
            MTCameraLayout layout = provider.createLayout(surfaceView);
            if (layout != null) {
                cameraLayout = layout;
            }
        }
        if (cameraLayout != null) {
            cameraLayout.addPreviewView(surfaceView);
            // The preview fills the camera layout: the rect nodes hear its bounds when its size changes.
            cameraLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A layout change that only moves the view keeps its size and is skipped; for
                    // example (0, 0, 1080, 1440) to (0, 100, 1080, 1540) stays 1080 x 1440.
                    if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                        return;
                    }
                    // The bounds start at 0, 0 in the layout's own coordinates and are passed as
                    // both rects, with the full unit rect beside them.
                    Rect bounds = new Rect(0, 0, right - left, bottom - top);
                    for (RectChangeListener l : nodes(RectChangeListener.class)) {
                        l.onRectsChanged(new RectF(0, 0, 1, 1), true, bounds, true, bounds);
                    }
                }
            });
            for (LayoutListener l : nodes(LayoutListener.class)) {
                l.onLayoutChanged(cameraLayout);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the facing even when it is still null, and onCreate reads it back.
        outState.putString("camera_facing", facing);
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nodes hear the result first, whether or not the camera permission was granted.
        for (PermissionListener l : nodes(PermissionListener.class)) {
            l.onPermissionsResult(requestCode, permissions, grantResults);
        }
        // Opens only while started and not yet opened, so an answer after onStop or a repeated
        // grant does nothing.
        if (started && !opened && hasCameraPermission()) {
            openCamera();
            // This starts nothing until the device has reported the camera selected and the screen
            // is resumed.
            startPreviewIfReady();
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // While previewing, the new holder replaces the display at once; otherwise it is kept for
        // the next start.
        if (previewing && surfaceHolder != null) {
            device.setPreviewDisplay(surfaceHolder);
        } else {
            startPreviewIfReady();
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        if (previewing && surfaceTexture != null) {
            device.setPreviewTexture(surfaceTexture);
        } else {
            startPreviewIfReady();
        }
    }

    @Override
    public void setSurfaceView(MTSurfaceView view) {
        this.surfaceView = view;
        this.surfaceHolder = view.getHolder();
        // The surface's own lifecycle drives the preview: creation hands over the holder, and
        // destruction stops the preview because it loses its target.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setSurfaceHolder(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopPreview();
            }
        });
    }

    /**
     * Opens the camera once the permission is granted; without it, the camera waits for the
     * answer to the permission request (onPermissionsResult).
     */
    @Override
    public void onStart() {
        // The flag is set before opening so onPermissionsResult knows the screen is started.
        started = true;
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onStart(host, null);
        }
        // Without the permission the camera waits; onPermissionsResult opens it after a grant.
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onResume(host);
        }
        // The preview starts here only if the camera is already opened and the surface is ready;
        // otherwise onCameraSelected or the surface callback starts it later.
        startPreviewIfReady();
    }

    @Override
    public void onPause() {
        // Cleared before stopping, so no callback restarts the preview while paused.
        resumed = false;
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onPause(host);
        }
        stopPreview();
    }

    @Override
    public void onStop() {
        started = false;
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onStop(host);
        }
        // Closing leads to onCameraClosed, which clears opened and previewing.
        closeCamera();
    }

    @Override
    public void onDestroy() {
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onDestroy(host);
        }
        // Nodes get onDestroy before the device is released and onRelease after it.
        device.release();
        for (LifecycleListener l : nodes(LifecycleListener.class)) {
            l.onRelease(host);
        }
    }

    /**
     * Readies the camera for the next picture: the preview that a capture stopped runs again.
     */
    @Override
    public void takePicture() {
        takingPicture = false;
        // The preview state comes back from the device, because a capture may have stopped it.
        previewing = device.isPreviewCamera();
        startPreviewIfReady();
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.takePicture();
        }
    }

    /**
     * Whether the open camera faces the user (the screens mirror and light the face then).
     */
    @Override
    public boolean isZoomSupported() {
        return FacingDef.FACING_FRONT.equals(facing);
    }

    @Override
    public boolean isSmoothZoomSupported() {
        // Reads the zoom support that the device wrote into the config; false before a camera
        // opens.
        return config != null && config.isZoomSupported();
    }

    @Override
    public void startSmoothZoom() {
        // Resets zoom to a ratio of 1.
        setZoomRatio(1f);
    }

    @Override
    public void setFocusArea(int layerWidth, int layerHeight, Rect focusRect, int displayWidth, int displayHeight, boolean autoFocus) {
        // Only the center of focusRect, the rect itself, displayRotation and autoFocus reach the
        // device; the size arguments are not read.
        device.startFocus(focusRect.centerX(), focusRect.centerY(), focusRect, 0, displayRotation, autoFocus);
    }

    @Override
    public boolean isFocusAreaSupported() {
        return config != null && config.getSupportedFocusModes().contains(FocusModeDef.FOCUS_AUTO);
    }

    @Override
    public boolean isMeteringAreaSupported() {
        return config != null && config.meteringAreaSupported;
    }

    @Override
    public void setFocusArea(int x, int y, Rect area, int width, int height, boolean setFocusArea, boolean setMeteringArea) {
        // A null area or a zero width or height resets the focus features.
        if (area == null || width == 0 || height == 0) {
            device.getFeatures().reset();
        } else if (setMeteringArea) {
            device.startFocusAndMetering(x, y, area, width, height, setFocusArea, isZoomSupported());
        } else if (setFocusArea) {
            device.startFocus(x, y, area, 0, displayRotation, true);
        }
    }

    @Override
    public void setMeteringArea(int x, int y, Rect area, int width, int height, boolean reset) {
        // A reset or a null area clears the focus parameters instead of metering.
        if (reset || area == null) {
            device.getFeatures().applyFocusParams(false, false, null, true, null, false, null);
        } else {
            device.startFocusAndMetering(x, y, area, width, height, false, isZoomSupported());
        }
    }

    @Override
    public void setMeteringArea(int layerWidth, int layerHeight, Rect focusRect, int displayWidth, int displayHeight, boolean rectIsRate, boolean autoFocus) {
        // The center of focusRect is passed as the touch point, together with the display size.
        device.startFocusAndMetering(focusRect.centerX(), focusRect.centerY(), focusRect, displayWidth, displayHeight, autoFocus, isZoomSupported());
    }

    @Override
    public void cancelAutoFocus() {
        device.getFeatures().cancel();
    }

    @Override
    public void lockAutoExposure() {
        // The device locks exposure before the nodes are told.
        device.getFeatures().setAeLock(true);
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.lockExposure();
        }
    }

    @Override
    public void unlockAutoExposure() {
        device.getFeatures().setAeLock(false);
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.unlockExposure();
        }
    }

    @Override
    public void setFaceDetectionEnabled(boolean faceDetectionEnabled) {
        // Only the builder's flag changes; no device call is made here.
        builder.faceDetectionEnabled = faceDetectionEnabled;
    }

    @Override
    public void stopFaceDetection() {
        builder.faceDetectionEnabled = false;
    }

    @Override
    public void setFpsRange(int min, int max) {
        // A new parameter batch is built and applied for each call.
        device.createParameterBuilder().setFpsRange(min, max).apply();
    }

    @Override
    public void startRecording() {
        recording = true;
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.startRecording();
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // setFlashMode drops the mode when the config does not list it.
        setFlashMode(enabled ? FlashModeDef.FLASH_ON : FlashModeDef.FLASH_OFF);
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    /**
     * Opens the camera of the facing that the builder's defaults choose.
     */
    @Override
    public void openCamera() {
        // A second call while opened does nothing.
        if (opened) {
            return;
        }
        // A facing restored or reported by the device is reused; only a null facing is chosen
        // again.
        if (facing == null) {
            boolean hasFront = hasFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            boolean hasBack = hasFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Without builder defaults the front camera is used, even if the device has none.
            facing = builder.paramsDefaults == null ? FacingDef.FACING_FRONT
                    : builder.paramsDefaults.getDefaultCameraId(hasFront, hasBack);
        }
        // Only names the camera; opened becomes true when the device reports it through
        // onCameraSelected.
        device.setCameraId(facing);
    }

    @Override
    public void setCameraOpened(boolean opened) {
        // Lets outside code set the flag that onCameraSelected and onCameraClosed also set.
        this.opened = opened;
    }

    @Override
    public void closeCamera() {
        device.closeCamera();
    }

    @Override
    public boolean isCameraOpened() {
        return device.isCameraOpened();
    }

    /**
     * The shot: flash as asked, then the picture, which the nodes get when it is taken.
     */
    @Override
    public void setFlashAndFocus(boolean enabledFlash, boolean autoFocus) {
        // No shot without an opened camera or while one is in progress.
        if (!opened || takingPicture) {
            return;
        }
        // Set before the capture starts, so a second call is ignored until onFrameStop,
        // takePicture or setTakingPicture clears it.
        takingPicture = true;
        // The flash is only switched when the camera supports FLASH_ON; otherwise the mode stays.
        if (config != null && config.getSupportedFlashModes().contains(FlashModeDef.FLASH_ON)) {
            setFlashEnabled(enabledFlash);
        }
        // Shutter nodes hear the shot before the device prepares the capture.
        for (ShutterListener l : nodes(ShutterListener.class)) {
            l.onShutter();
        }
        device.prepareCapture();
    }

    @Override
    public void setOutputTexture(SurfaceTexture surfaceTexture) {
        setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void setOutputSurface(SurfaceHolder surfaceHolder) {
        setSurfaceHolder(surfaceHolder);
    }

    @Override
    public void setPreviewSize(PreviewSize size) {
        // The preview size goes to the device first; the config records it once the batch was
        // built.
        device.createParameterBuilder().setPreviewSize(new PictureSize(size.width, size.height)).apply();
        if (config != null) {
            config.previewSize = size;
        }
    }

    @Override
    public void setPreviewFpsRange(int[] previewFpsRange) {
        device.createParameterBuilder().setSupportedFps(previewFpsRange).apply();
    }

    @Override
    public void setRotation(int quarterCount) {
        // Quarter turns become degrees wrapped to one turn: 5 gives 450 % 360 = 90, and -1 gives
        // -90, since the Java remainder keeps the sign.
        device.setRotation(quarterCount * 90 % 360);
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public boolean setPreviewParams(PreviewParams copy) {
        // Returns false, and keeps the current params, when the new ones are null or equal.
        if (copy == null || copy.equals(previewParams)) {
            return false;
        }
        // A copy is stored, so later changes to the caller's object do not reach this camera.
        previewParams = copy.copy();
        return true;
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        setSurfaceHolder(surfaceHolder);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void startPreview() {
        startPreviewIfReady();
    }

    @Override
    public void stopPreview() {
        device.stopPreview();
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public boolean isTakingPicture() {
        return takingPicture;
    }

    @Override
    public PreviewParams getPreviewParams() {
        return previewParams;
    }

    @Override
    public ComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public Handler getHandler() {
        return device.getCameraHandler();
    }

    @Override
    public void setDisplayRotation(int degrees) {
        displayRotation = degrees;
        device.setDisplayOrientation(degrees);
    }

    @Override
    public boolean isVideoRecording() {
        return recording;
    }

    @Override
    public boolean setFocusMode(String focusMode) {
        // An unknown mode normalizes to null and is refused.
        String mode = normalizeFocusMode(focusMode);
        if (mode == null || !isFocusModeSupported(mode)) {
            return false;
        }
        // The result of applying the parameters is returned, but nodes hear the mode either way.
        boolean done = device.createParameterBuilder().setFocusMode(mode).apply();
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.setFocusMode(mode);
        }
        return done;
    }

    @Override
    public void reLock() {
        // Re-applies the exposure lock only when focus was marked locked through setFocusLocked.
        if (focusLocked) {
            lockAutoExposure();
        }
    }

    @Override
    public boolean isFocusModeSupported(String focusMode) {
        return config != null && config.getSupportedFocusModes().contains(focusMode);
    }

    @Override
    public boolean setFlashMode(String flashMode) {
        // Refused without a config, since support is read from its list.
        String mode = normalizeFlashMode(flashMode);
        if (mode == null || !isFlashModeSupported(mode)) {
            return false;
        }
        device.setStringParam("flash-mode-" + mode, 1);
        // The config records the mode once the device has been given it.
        if (config != null) {
            config.flashMode = mode;
        }
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.setFlashMode(mode);
        }
        return true;
    }

    @Override
    public boolean isFlashModeSupported(String flashMode) {
        return config != null && config.getSupportedFlashModes().contains(flashMode);
    }

    @Override
    public boolean setCameraApi(CameraApi cameraApi) {
        return false;
    }

    @Override
    public boolean setZoomRatio(float zoomRatio) {
        // Returns what the parameter batch reports when applied.
        return device.createParameterBuilder().setZoomRatio(zoomRatio).apply();
    }

    @Override
    public void setFocusLocked(boolean isFocusLocked) {
        this.focusLocked = isFocusLocked;
    }

    @Override
    public void setTakingPicture(boolean takingPicture) {
        this.takingPicture = takingPicture;
    }

    @Override
    public void setPreviewRunning(boolean previewRunning) {
        this.previewing = previewRunning;
    }

    @Override
    public PauseTimer createPauseTimer(@NonNull PauseTimer.PauseListener pauseListener) {
        return new PauseTimer(pauseListener);
    }

    @Override
    public PauseTimer addPauseListener(@NonNull PauseTimer.PauseListener pauseListener) {
        PauseTimer timer = createPauseTimer(pauseListener);
        // Each timer is kept in pauseTimers; createPauseTimer alone does not keep it.
        pauseTimers.add(timer);
        return timer;
    }

    @Override
    public boolean isFlashSupported() {
        return config != null && config.getSupportedFlashModes().contains(FlashModeDef.FLASH_ON);
    }

    @Override
    public boolean isWhiteBalanceSupported(String whiteBalance) {
        return config != null && config.supportedWhiteBalances.contains(whiteBalance);
    }

    /**
     * Reopens on the facing that the builder's defaults now choose.
     */
    @Override
    public void switchCamera() {
        // Read before closing, because closing clears previewing.
        boolean wasPreviewing = previewing;
        device.closeCamera();
        // Clearing the facing makes openCamera ask the builder's defaults again instead of reusing
        // the old one.
        facing = null;
        openCamera();
        // startPreviewIfReady only starts once opened is true again and the screen is resumed.
        if (wasPreviewing) {
            startPreviewIfReady();
        }
        for (CameraActionListener l : nodes(CameraActionListener.class)) {
            l.switchCamera();
        }
    }

    /**
     * Device events that change this camera's state; the empty callbacks need no action here.
     */
    private class DeviceCallback implements CameraApi.CameraCallback {
        @Override
        public void onPreviewSizeChanged(@NonNull PictureSize previewSize) {
        }

        @Override
        public void onPictureSizeChanged(@NonNull PreviewSize pictureSize) {
        }

        @Override
        public void onCameraStarted(CameraApi manager) {
        }

        @Override
        public void onCameraSelected(CameraApi camera, @NonNull CameraConfig info) {
            // The device must hand over a CameraConfigImpl, or this cast throws.
            config = (CameraConfigImpl) info;
            // opened is set before the defaults and the nodes run, so calls made from them see an
            // open camera.
            opened = true;
            // Defaults are applied before any node hears of the camera, so nodes see the chosen
            // sizes and modes.
            applyDefaults();
            for (CameraAttachListener l : nodes(CameraAttachListener.class)) {
                l.onCameraAttached(MTCameraImpl.this);
            }
            for (CameraActionListener l : nodes(CameraActionListener.class)) {
                l.setCaptureCallbackFor(MTCameraImpl.this, config);
            }
            // Starts the preview at once if the screen is already resumed.
            startPreviewIfReady();
        }

        @Override
        public void onCameraIdSet(CameraApi manager, @NonNull String cameraId) {
            // The device's id becomes the facing, so saved state and openCamera reuse it.
            facing = cameraId;
        }

        @Override
        public void onCameraStopped(CameraApi camera) {
        }

        @Override
        public void onPreviewIdChanged(@NonNull String cameraId) {
        }

        @Override
        public void onCameraClosed(CameraApi camera) {
            // Both flags are cleared, so startPreviewIfReady waits for the next onCameraSelected.
            opened = false;
            previewing = false;
            for (CameraAttachListener l : nodes(CameraAttachListener.class)) {
                l.onCameraDetached(MTCameraImpl.this);
            }
            for (CameraStateNotifier l : nodes(CameraStateNotifier.class)) {
                l.onCameraRelease(MTCameraImpl.this);
            }
        }

        @Override
        public void onCaptureIdChanged(@NonNull String cameraId) {
        }

        @Override
        public void onPreviewStartedCallback(CameraApi camera) {
        }

        @Override
        public void onPreviewPrepared(CameraApi camera) {
        }

        @Override
        public void onPreviewResumed(CameraApi manager) {
        }

        @Override
        public void onCameraDestroyed() {
            // Sent when the device itself is gone, after onCameraClosed.
            for (CameraAttachListener l : nodes(CameraAttachListener.class)) {
                l.onCameraReleased(MTCameraImpl.this);
            }
        }
    }

    private class DeviceState implements CameraApi.LifecycleListener {
        @Override
        public void onOpened() {
        }

        @Override
        public void onClosed() {
        }

        /**
         * The preview runs: the nodes hear that the camera is open and showing.
         */
        @Override
        public void onPreviewStarted() {
            // Only the first start of a preview run notifies nodes; repeat reports while
            // previewing only keep the flag set.
            boolean first = !previewing;
            previewing = true;
            // If setPreviewRunning already set previewing to true, this start notifies nobody.
            if (!first) {
                return;
            }
            for (CameraStateNotifier l : nodes(CameraStateNotifier.class)) {
                l.onCameraOpen(MTCameraImpl.this);
            }
            for (CameraActionListener l : nodes(CameraActionListener.class)) {
                l.startPreview();
                l.unlockExposure();
            }
        }

        @Override
        public void onPreviewStopped() {
            // Cleared first, so a later startPreviewIfReady can start again.
            previewing = false;
            for (CameraActionListener l : nodes(CameraActionListener.class)) {
                l.stopPreview();
            }
        }
    }

    private class PictureListener implements CameraApi.FrameListener {
        @Override
        public void onFrameStart() {
        }

        /**
         * The picture is taken: the nodes get it with the camera.
         */
        @Override
        public void onFrameEvent(PictureInfo info) {
            // A capture stops the preview, so the next startPreviewIfReady may run.
            previewing = false;
            // needMirror becomes true when this camera is mirrored and is never cleared here:
            // mirrored true with needMirror false gives true, and every other case keeps
            // needMirror.
            if (info.needMirror != mirrored && mirrored) {
                info.needMirror = true;
            }
            for (CameraStateNotifier l : nodes(CameraStateNotifier.class)) {
                l.onCameraOpenWithConfig(MTCameraImpl.this, info);
            }
        }

        /**
         * The capture was dropped: the nodes hear that the camera paused.
         */
        @Override
        public void onFrameStop() {
            // Cleared so the next setFlashAndFocus can shoot.
            takingPicture = false;
            for (CameraStateNotifier l : nodes(CameraStateNotifier.class)) {
                l.onCameraClose(MTCameraImpl.this);
            }
        }

        @Override
        public void onFrameEnd() {
        }
    }

    /**
     * Each preview frame (NV21): the frame nodes hear it; when there are data nodes, the YUV
     * producer hands it to the detector, which runs them, and each then gets its value for the
     * frame.
     */
    private class PreviewFrames implements CameraApi.PreviewDataCallback, RegionListener {
        /**
         * Built once per camera and reused for every frame.
         */
        private final Detector detector = new Detector();
        private final YuvPreviewProducer producer = new YuvPreviewProducer();
        private final FrameConfig frameConfig = new FrameConfig();
        /**
         * The whole frame in normalized coordinates, passed as the region to process.
         */
        private final RectF fullRect = new RectF(0, 0, 1, 1);

        PreviewFrames() {
            // The detector reads its data nodes from the same NodesServer as the camera.
            detector.setNodesServer(nodes);
            // The producer's results come back through onRegionResult below.
            producer.setResultListener(this);
        }

        @Override
        public void onPreviewData(byte[] data, int w, int h) {
            // The frame holds the device's byte array itself, tagged with the current display
            // rotation.
            FrameData frame = new FrameData();
            frame.data = data;
            frame.width = w;
            frame.height = h;
            frame.rotation = displayRotation;
            for (FrameListener l : nodes(FrameListener.class)) {
                l.onFrameAvailable(frame);
            }
            // Without data nodes, the detector and producer are skipped for this frame.
            if (nodes.getDataNodes().isEmpty()) {
                return;
            }
            // At 90 or 270 degrees the output size swaps width and height: a 1280 x 720 frame
            // becomes 720 x 1280.
            boolean turned = displayRotation == 90 || displayRotation == 270;
            // The producer is configured for this frame's sizes, mirror and rotation before it
            // receives the data.
            producer.process(detector, frameConfig, new f.h.camera.lifecycle.Size(w, h),
                    turned ? new f.h.camera.lifecycle.Size(h, w) : new f.h.camera.lifecycle.Size(w, h),
                    mirrored, displayRotation, displayRotation, fullRect, false, true);
            // The data is handed over before processFrame runs the detector on it.
            producer.onPreviewFrame(data, w, h);
            producer.processFrame();
        }

        @Override
        public void onRegionResult(PreviewResult result, RectF rect) {
            // A null result carries no values and is skipped.
            if (result == null) {
                return;
            }
            // The result's extras must be Detector.Extras, or this cast throws.
            Map<String, Object> values = ((Detector.Extras) result.extras).values;
            // The data nodes are copied before the loop, and only enabled ones get the value under
            // their key, together with the shared frame config.
            for (DataNode node : new ArrayList<>(nodes.getDataNodes())) {
                if (node.isEnabled()) {
                    node.onValueWithContext(values.get(node.getKey()), frameConfig);
                }
            }
            // The result is recycled only after every enabled node has had its value.
            detector.recycle(result);
        }
    }
}
