/*
 * Runs tap-to-focus and tap-to-meter on the camera handler. focusAtFaces turns a tap into a focus
 * area and a metering area 1.5 times larger, and triggerFocus checks preview state and
 * capabilities. applyFocusMode then cancels any pending focus, applies the areas with a switch to
 * auto mode, marks focus as in progress and registers a callback. The callback's result runs
 * resumeFocusMode, which dispatches the outcome and restores the previous mode. focusAt meters
 * only, without touching focus mode; lockExposure toggles auto-exposure lock through the
 * controller, and focusInProgress and aeLocked are shared by all of these paths.
 */
package com.renvozo.library.camera.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.my.skinsdk.util.ListUtil;

import java.util.List;

/**
 * Tap focus and metering, run on the camera handler. previewStarted is set by startPreview and
 * cleared by stopPreview, and focus is refused while it is false.
 */
public class ManualFocusExposureFeature extends CameraFeature {
    private static final String TAG = "DefaultManualFocusExposure";
    private NodesServer nodesServer;
    private boolean previewStarted = false;
    /**
     * Written only on the camera handler, in lockExposure. While true, applyFocusMode drops
     * metering areas and focusAt ignores taps except in the clearing case.
     */
    private boolean aeLocked = false;
    /**
     * True from dispatchFocusStart until dispatchFocusReset, a focus result or a failure clears
     * it; cancelPendingFocus reads it to stop an earlier focus before a new one.
     */
    private boolean focusInProgress;

    /**
     * Does nothing when no focus is pending; otherwise it cancels the controller and dispatches a
     * reset, which also clears focusInProgress.
     */
    private void cancelPendingFocus() {
        if (focusInProgress) {
            cancelController();
            dispatchFocusReset();
        }
    }

    @Override
    public void stopPreview() {
        super.stopPreview();
        previewStarted = false;
    }

    @Override
    protected void dispatchFocusReset() {
        // The flag is cleared before the lifecycle callback so that a listener sees the updated
        // state; dispatchFocusStart below sets it in the same order.
        focusInProgress = false;
        super.dispatchFocusReset();
    }

    @Override
    protected void dispatchFocusStart() {
        focusInProgress = true;
        super.dispatchFocusStart();
    }

    @Override
    public void startPreview() {
        super.startPreview();
        previewStarted = true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * 以指定点为中心计算对焦区域和（或）测光区域并触发对焦
     *
     * @param focus    是否设置对焦区域
     * @param metering 是否设置测光区域
     */
    @Override
    public void focusAtFaces(final int x, final int y, final Rect bounds, final int touchWidth, final int touchHeight, final boolean focus, final boolean metering) {
        MTCamera camera = this.camera;
        if (this.cameraInfo == null || camera == null) {
            return;
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // The tap is made relative to the preview bounds. Example: bounds left 100, top
                // 50, tap (400, 350) and touch size 200 by 100 give area centre (300, 300), focus
                // half sizes 100 and 50, and metering half sizes 150 and 75.
                int areaX = x - bounds.left;
                int areaY = y - bounds.top;
                int halfWidth = touchWidth / 2;
                int halfHeight = touchHeight / 2;

                List<MTCamera.CropRegion> focusAreas = null;
                List<MTCamera.CropRegion> meteringAreas = null;
                if (focus) {
                    focusAreas = calculateAreas(areaX, areaY, bounds, halfWidth, halfHeight, 1, cameraInfo);
                }
                //较大区域是对应的曝光测光区域
                if (metering) {
                    meteringAreas = calculateAreas(areaX, areaY, bounds, (int) (halfWidth * 1.5f), (int) (halfHeight * 1.5f), 1, cameraInfo);
                }
                // Either list is null when its flag was false, and applyFocusMode then leaves that
                // area type unchanged.
                triggerFocus(focusAreas, meteringAreas);
            }
        });
    }

    private void triggerFocus(List<MTCamera.CropRegion> focusAreas, @Nullable final List<MTCamera.CropRegion> meteringAreas) {
        if (!previewStarted) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "You must start preview before trigger focus.");
            }
            return;
        }
        MTCamera.CameraConfig cameraInfo = this.cameraInfo;
        if (cameraInfo == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "Opened camera info must not be null on auto focus.");
            }
            return;
        }
        // Proceeds when either capability holds; applyFocusMode then nulls the list whose
        // capability is missing.
        if (!cameraInfo.isFaceDetectionSupported() && !this.cameraInfo.isAutoWhiteBalanceLock()) {
            if (CameraLog.isEnabled()) {
                CameraLog.error(TAG, "Camera device don't support focus or metering.");
            }
            return;
        }
        // A null focus mode aborts before any controller call.
        String oriFocusMode = this.cameraInfo.getFocusMode();
        if (oriFocusMode == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error(TAG, "Failed to auto focus for current focus mode is null.");
            }
            return;
        }
        applyFocusMode(this.cameraInfo, focusAreas, meteringAreas);
    }

    private void applyFocusMode(final MTCamera.CameraConfig cameraInfo, List<MTCamera.CropRegion> focusAreas, @Nullable List<MTCamera.CropRegion> meteringAreas) {
        // Focus areas are kept only when isFaceDetectionSupported is true. Metering areas are kept
        // only when exposure is unlocked and isAutoWhiteBalanceLock is true.
        boolean isTrigger = cameraInfo.isFaceDetectionSupported();
        if (!isTrigger) {
            focusAreas = null;
        }
        boolean isMetering = !aeLocked && cameraInfo.isAutoWhiteBalanceLock();
        if (!isMetering) {
            meteringAreas = null;
        }
        // The mode before the switch, captured for the result callback so that resumeFocusMode can
        // restore it.
        final String focusMode = cameraInfo.getFocusMode();
        List<String> supportedFocusMode = cameraInfo.getSupportedFocusModes();
        boolean switchFocusMode = false;
        // Switches only when the current mode differs from auto and auto is listed as supported.
        // Example: a current mode of continuous-picture, with auto supported, sets the switch, and
        // the result callback later restores continuous-picture.
        if (!"auto".equals(focusMode) && ListUtil.contains("auto", supportedFocusMode)) {
            switchFocusMode = true;
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "Switch to AUTO mode to trigger focus.");
            }
        }
        try {
            // An earlier focus still in progress is cancelled first, so its state and callbacks
            // don't mix with this one.
            cancelPendingFocus();
            // The reapply flags follow from whether each list survived the capability checks
            // above.
            boolean succeeded = applyFocusParams(true, focusAreas != null, focusAreas, meteringAreas != null,
                    meteringAreas, switchFocusMode, "auto");
            if (succeeded) {
                dispatchFocusStart();
                // The callback is registered only after the parameters applied, so a failed apply
                // leaves no result handler and focusInProgress false.
                setFocusCallback(new FeatureController.FocusCallback() {
                    @Override
                    public void onResult(boolean success) {

                        resumeFocusMode(cameraInfo, focusMode, success);
                    }
                });
            } else {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn(TAG, "Failed to trigger auto focus for unable to apply camera parameters.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn(TAG, "Failed to trigger auto focus: " + e.getMessage());
                }
                // On any exception the controller is reset, and a focus marked in progress is
                // ended, cleared and cancelled; errors during this cleanup are only printed.
                resetController();
                if (focusInProgress) {
                    dispatchFocusEnd();
                    focusInProgress = false;
                    cancelController();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 指定范围测光
     *
     * @param cameraInfo 相机信息
     * @param areas      测光区域
     */
    private void triggerMetering(MTCamera.CameraConfig cameraInfo, @Nullable List<MTCamera.CropRegion> areas) {
        // Areas are kept only when isAutoWhiteBalanceLock is true. Otherwise null goes to the
        // controller with the metering reapply flag still set, and focus mode is left untouched.
        List<MTCamera.CropRegion> meteringAreas = cameraInfo.isAutoWhiteBalanceLock() ? areas : null;
        try {
            //测光无需更改对焦模式
            boolean succeeded = applyFocusParams(false, false, null, true, meteringAreas, false, null);
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "trigger auto metering is " + succeeded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定点进行区域测光
     *
     * @param focus 为 true 时清除测光区域，否则在未锁定自动曝光时按指定点区域测光
     */
    @Override
    public void focusAt(final int x, final int y, final Rect bounds, final int touchWidth, final int touchHeight, final boolean focus) {
        if (camera == null) {
            return;
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // focus true means clearing: null areas are sent even while exposure is locked.
                if (focus) {
                    triggerMetering(cameraInfo, null);
                    return;
                }
                if (aeLocked) {
                    return;
                }
                int areaX = x - bounds.left;
                int areaY = y - bounds.top;
                // Metering here uses the plain half touch size, not the 1.5 times size that
                // focusAtFaces uses.
                List<MTCamera.CropRegion> meteringAreas = calculateAreas(areaX, areaY, bounds, touchWidth / 2, touchHeight / 2, 1, cameraInfo);
                triggerMetering(cameraInfo, meteringAreas);
            }
        });
    }

    /**
     * Runs from the controller's focus result. A return inside try still runs finally, so the
     * original mode is restored even when camera is null.
     */
    private void resumeFocusMode(final MTCamera.CameraConfig cameraInfo, String focusMode,boolean success) {
        try {
            if (camera == null) {
                return;
            }
            cancelController();
            // A failed focus on a device reporting face detection support dispatches focus end.
            // Success, or no support, dispatches preview stopped instead.
            if (!success && cameraInfo.isFaceDetectionSupported()) {
                dispatchFocusEnd();
            } else {
                dispatchPreviewStopped();
            }
            focusInProgress = false;
        } catch (Exception e) {
            focusInProgress = false;
            if (CameraLog.isEnabled()) {
                CameraLog.logError(TAG, e);
            }
        } finally {
            // Restores the saved mode whenever it was not auto, switching mode without reapplying
            // areas, even if no switch happened at trigger time.
            if (!"auto".equals(focusMode)) {
                if (applyFocusParams(false, false, null, false, null, true, focusMode)) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(TAG, "Resume to " + focusMode + " mode and clear areas.");
                    }
                } else {
                    if (CameraLog.isEnabled()) {
                        CameraLog.warn(TAG, "Failed to resume to " + focusMode + " mode.");
                    }
                }
            }
        }
    }

    @Override
    public void lockExposure(final boolean lock) {
        MTCamera camera = this.camera;
        MTCamera.CameraConfig cameraInfo = this.cameraInfo;
        if (camera == null || cameraInfo == null) {
            return;
        }
        // The lock proceeds only when isMirror returns true.
        if (!cameraInfo.isMirror()) {
            CameraLog.debug(TAG, "auto exposure lock not supported");
            return;
        }
        CameraLog.debug(TAG, "lockAE " + lock);
        Handler cameraHandler = camera.getHandler();
        // Posted so that aeLocked is read and written on the camera handler alongside the focus
        // state.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                // Setting the current value again is a no-op, so setEnabled reaches the controller
                // only on a change.
                if (lock == aeLocked) {
                    return;
                }
                aeLocked = lock;
                setEnabled(lock);
            }
        });
    }
}
