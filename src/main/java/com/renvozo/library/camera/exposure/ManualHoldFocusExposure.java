/*
 * Runs touch focus and touch metering on the camera thread and puts the camera's previous focus
 * mode back afterwards. focusAtFaces turns a screen point into focus and metering areas. It checks
 * that preview is running and that the camera reports support, then switches to "auto" focus if
 * that mode is available, applies the parameters and waits for the focus callback. finishFocus
 * reports the result and schedules resumeFocusMode, which restores the saved mode and clears the
 * areas after 3000 ms, or at once after a failed focus. focusAt changes only the metering area,
 * and aeLocked, set through lockExposure, keeps metering areas from being applied.
 */
package com.renvozo.library.camera.exposure;

import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.my.skinsdk.util.ListUtil;
import com.renvozo.library.camera.util.CameraLog;

import java.util.List;

/**
 * 手动对焦测光
 */
public class ManualHoldFocusExposure extends CameraFeature {
    private static final String TAG = "ManualHoldFocusExposure";
    private static final int RESUME_DELAY_MS = 3000;
    /**
     * True between dispatchFocusStart and the end, reset or failure of that focus; a new request
     * cancels a focus that is still pending.
     */
    private boolean focusPending;
    private boolean previewStarted = false;
    private boolean aeLocked;
    private NodesServer nodesServer;
    /**
     * The queued mode-restore task, kept so a new restore or takePicture can remove it from the
     * camera thread.
     */
    private Runnable resumeRunnable;

    /**
     * Cancels the controller and dispatches a reset only when an earlier focus is still pending,
     * so that requests do not overlap.
     */
    private void resetPendingFocus() {
        if (this.focusPending) {
            this.cancelController();
            this.dispatchFocusReset();
        }

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void dispatchFocusReset() {
        this.focusPending = false;
        super.dispatchFocusReset();
    }

    @Override
    protected void dispatchFocusStart() {
        this.focusPending = true;
        super.dispatchFocusStart();
    }

    @Override
    public NodesServer getNodesServer() {
        return this.nodesServer;
    }

    @Override
    public void takePicture() {
        if (this.resumeRunnable != null && this.camera != null) {
            this.removeOnCameraThread(this.resumeRunnable);
        }

        super.takePicture();
        this.resumeRunnable = null;
    }

    @Override
    public void stopPreview() {
        super.stopPreview();
        this.previewStarted = false;
    }

    @Override
    public void startPreview() {
        super.startPreview();
        this.previewStarted = true;
    }

    @Override
    public void focusAtFaces(final int x, final int y, final Rect previewRect, final int widthLevel, final int heightLevel, final boolean requestFocus, final boolean requestMetering) {
        final MTCamera camera = this.camera;
        if (this.cameraInfo == null || camera == null) {
            return;
        }

        this.runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Converts the point to preview-relative coordinates; for example x 540 with
                // previewRect.left 40 gives 500.
                int focusX = x - previewRect.left;
                int focusY = y - previewRect.top;
                // Half of each level is passed on, so widthLevel 200 gives 100 for focus and
                // (int)(1.5*100) = 150 for metering.
                int width = widthLevel / 2;
                int height = heightLevel / 2;
                List<MTCamera.CropRegion> focusAreas = null;
                if (requestFocus) {
                    focusAreas = calculateAreas(focusX, focusY, previewRect, width, height, 1, cameraInfo);
                }

                List<MTCamera.CropRegion> meteringAreas = null;
                if (requestMetering) {
                    meteringAreas = calculateAreas(focusX, focusY, previewRect, (int) (1.5F * (float) width), (int) (1.5F * (float) height), 1, cameraInfo);
                }

                triggerFocusAndMetering(focusAreas, meteringAreas);
            }
        });
    }

    private void triggerFocusAndMetering(List<MTCamera.CropRegion> focusAreas, @Nullable List<MTCamera.CropRegion> meteringAreas) {
        if (!this.previewStarted) {
            if (CameraLog.isDebug()) {
                CameraLog.warn(TAG, "You must start preview before trigger focus.");
            }

        } else {
            final MTCamera.CameraConfig config = this.cameraInfo;
            if (config == null) {
                if (CameraLog.isDebug()) {
                    CameraLog.warn(TAG, "Opened camera info must not be null on auto focus.");
                }

            } else if (!config.isFaceDetectionSupported() && !config.isAutoWhiteBalanceLock()) {
                if (CameraLog.isDebug()) {
                    CameraLog.error(TAG, "Camera device don't support focus or metering.");
                }

            } else if (config.getFocusMode() == null) {
                if (CameraLog.isDebug()) {
                    CameraLog.error(TAG, "Failed to auto focus for current focus mode is null.");
                }
            } else {
                this.applyFocusMode(config, focusAreas, meteringAreas);
            }
        }
    }

    private void applyFocusMode(final MTCamera.CameraConfig config, List<MTCamera.CropRegion> focusAreas, @Nullable List<MTCamera.CropRegion> meteringAreas) {
        // Focus areas are dropped unless isFaceDetectionSupported(), and metering areas are
        // dropped while AE is locked or unless isAutoWhiteBalanceLock().
        List<MTCamera.CropRegion> actualFocusAreas = config.isFaceDetectionSupported() ? focusAreas : null;
        List<MTCamera.CropRegion> actualMeteringAreas = !this.aeLocked && config.isAutoWhiteBalanceLock() ? meteringAreas : null;
        final String savedMode = config.getFocusMode();
        final List<String> supportedFocusModes = config.getSupportedFocusModes();
        boolean needsSwitch = false;
        // The mode switch is requested only when the current mode is not "auto" and "auto" is
        // among the supported modes.
        if (!"auto".equals(savedMode) && ListUtil.contains("auto", supportedFocusModes)) {
            needsSwitch = true;
            if (CameraLog.isDebug()) {
                CameraLog.debug(TAG, "Switch to AUTO mode to trigger focus.");
            }
        }

        try {
            // Any earlier pending focus is cancelled before the new parameters are applied.
            this.resetPendingFocus();
            boolean focusSuccess = this.applyFocusParams(true, actualFocusAreas != null, actualFocusAreas, actualMeteringAreas != null, actualMeteringAreas, needsSwitch, "auto");
            if (focusSuccess) {
                // Focus start is dispatched only after the parameters were applied; the callback
                // then restores the mode through finishFocus.
                this.dispatchFocusStart();
                this.setFocusCallback(new FeatureController.FocusCallback() {
                    @Override
                    public void onResult(boolean success) {
                        finishFocus(config, savedMode, success);
                    }
                });
            } else if (CameraLog.isDebug()) {
                CameraLog.warn(TAG, "Failed to trigger auto focus for unable to apply camera parameters.");
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (CameraLog.isDebug()) {
                    CameraLog.warn(TAG, "Failed to trigger auto focus: " + e.getMessage());
                }

                // On failure the controller is reset, and a pending focus is ended and cancelled
                // so listeners do not wait for a result.
                this.resetController();
                if (this.focusPending) {
                    this.dispatchFocusEnd();
                    this.focusPending = false;
                    this.cancelController();
                }
            } catch (Exception inner) {
                inner.printStackTrace();
            }
        }
    }

    /**
     * Metering only, without touching the focus mode. Returns without applying anything when
     * metering is unsupported. Null areas clear the metering region.
     */
    private void triggerAutoMetering(MTCamera.CameraConfig config, @Nullable List<MTCamera.CropRegion> meteringAreas) {
        if (!config.isAutoWhiteBalanceLock()) {
            return;
        }
        try {
            boolean applied = this.applyFocusParams(false, false, null, true, meteringAreas, false, null);
            if (CameraLog.isDebug())
                CameraLog.warn(TAG, "trigger auto metering is " + applied);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void focusAt(final int x, final int y, final Rect previewRect, final int widthLevel, final int heightLevel, final boolean reset) {
        if (this.camera == null) {
            return;
        }

        this.runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (reset) {
                    triggerAutoMetering(cameraInfo, null);
                } else if (!aeLocked) {
                    int focusX = x - previewRect.left;
                    int focusY = y - previewRect.top;
                    int width = widthLevel / 2;
                    int height = heightLevel / 2;
                    List<MTCamera.CropRegion> meteringAreas = calculateAreas(focusX, focusY, previewRect, width, height, 1, cameraInfo);
                    triggerAutoMetering(cameraInfo, meteringAreas);
                }
            }
        });
    }

    private void finishFocus(final MTCamera.CameraConfig config, final String savedMode, boolean success) {
        try {
            // A successful focus, or a camera that reports no focus support, counts as finished
            // and gets the delayed restore; a failed focus gets dispatchFocusEnd and an immediate
            // restore.
            if (success || !config.isFaceDetectionSupported()) {
                this.dispatchPreviewStopped();
            } else {
                this.dispatchFocusEnd();
            }

            this.focusPending = false;
        } catch (Exception e) {
            this.focusPending = false;
            if (CameraLog.isDebug()) {
                CameraLog.logError(TAG, e);
            }
        } finally {
            // Runs in finally, so the focus mode is restored even when dispatching throws.
            this.resumeFocusMode(savedMode, success || !config.isFaceDetectionSupported());
        }

    }

    private void resumeFocusMode(final String savedMode, boolean resumeDelay) {
        // Only the newest restore is kept; an earlier queued one is removed first.
        if (this.resumeRunnable != null) {
            this.removeOnCameraThread(this.resumeRunnable);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    cancelController();
                } catch (Exception e) {
                    if (CameraLog.isDebug()) {
                        CameraLog.logError(TAG, e);
                    }
                }

                MTCamera.CameraConfig config = cameraInfo;
                if (config != null) {
                    // When the saved mode was already "auto" nothing is reapplied, so any areas
                    // stay set.
                    if (!"auto".equals(savedMode)) {
                        boolean supportFocus = config.isFaceDetectionSupported();
                        boolean supportMetering = config.isAutoWhiteBalanceLock();
                        // Reapplies the saved mode with null areas, which clears the focus and
                        // metering regions the touch set.
                        boolean resumed = applyFocusParams(false, supportFocus, null, supportMetering, null, true, savedMode);
                        if (resumed) {
                            if (CameraLog.isDebug()) {
                                CameraLog.debug(TAG, "Resume to " + savedMode + " mode and clear areas, focus and metering support : " + supportFocus + " " + supportMetering);
                            }
                        } else if (CameraLog.isDebug()) {
                            CameraLog.warn(TAG, "Failed to resume to " + savedMode + " mode, focus and metering support : " + supportFocus + " " + supportMetering);
                        }
                    }

                }
            }
        };
        this.resumeRunnable = runnable;
        if (resumeDelay) {
            this.runOnCameraThreadDelay(runnable, (long) RESUME_DELAY_MS);
        } else {
            // Without a delay the restore runs on the calling thread right away.
            runnable.run();
        }
    }

    @Override
    public void lockExposure(final boolean locked) {
        final MTCamera camera = this.camera;
        final MTCamera.CameraConfig config = this.cameraInfo;
        if (camera != null && config != null) {
            // The lock is attempted only when config.isMirror() is true; otherwise it is only
            // logged.
            if (!config.isMirror()) {
                CameraLog.debug(TAG, "auto exposure lock not supported");
            } else {
                CameraLog.debug(TAG, "lockAE " + locked);
                camera.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the camera handler; a request equal to the current state is
                        // ignored, so setEnabled is called only on a change.
                        if (locked == aeLocked) {
                            return;
                        }

                        aeLocked = locked;
                        setEnabled(locked);
                    }
                });
            }
        }
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }
}
