/*
 * Runs tap and face focus plus metering on the camera thread, then puts the camera back in its
 * earlier focus mode once the phone is shaken or a face-reset event arrives. focusAtFaces turns
 * screen points into view-relative areas and hands them through startFocus to triggerAutoFocus,
 * which records the current focus mode, applies the areas and waits for onAutoFocusResult. A
 * successful result, or any result on a camera without isFaceDetectionSupported, stamps
 * lastFocusTime and sets awaitingResume. onShakeCheck and onFocusReset then post resumeFocusMode,
 * which restores the recorded mode and clears the flag. The focusing, awaitingResume and resetting
 * flags gate both paths, so only one resume is queued at a time and none starts while a focus
 * runs.
 */
package com.renvozo.library.camera.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.sensor.ShakeDetector;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.my.skinsdk.util.ListUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Focus and metering feature that resumes the focus mode when the phone is shaken or a face moves.
 */
public class ShakenFocusExposure extends CameraFeature implements FaceFocusExposure.ExposureResetListener {
    /**
     * Minimum gap after a completed focus before a light shake (below 0.799f) may resume the focus
     * mode; a stronger shake ignores this gap.
     */
    private static final int FOCUS_DELAY_MS = 2000;
    private static final String TAG = "ShakenClearFocusExposureOne";
    private NodesServer nodesServer;

    /**
     * True from dispatchFocusStart until a reset, an end or a focus result; while it is set, shake
     * and face-reset events are ignored.
     */
    private boolean focusing;
    /**
     * Set before a resume task is posted and cleared in that task's finally block, so further
     * shake or face events are dropped until the task has run; it is volatile because the event
     * callbacks read it and the posted task writes it.
     */
    private volatile boolean resetting;
    /**
     * Set by dispatchPreviewStopped after a finished focus and cleared by resumeFocusMode or
     * stopPreview; resumes are only posted while it is true.
     */
    private volatile boolean awaitingResume;
    /**
     * Focus mode read from the camera config by the last triggerAutoFocus and restored later by
     * resumeFocusMode; it is null after stopPreview.
     */
    private String focusMode;

    private boolean exposureLocked;
    private boolean previewStarted = false;
    /**
     * Whether the last triggerAutoFocus applied focus areas; it is passed to resumeFocusMode as
     * needReset, so the mode and focus are only reset when they were changed.
     */
    private boolean focusEnabled = true;
    /**
     * Time in ms of the last completed focus, or -1 when there is none; with -1 the two-second
     * check in onShakeCheck always passes.
     */
    private long lastFocusTime = -1L;

    /**
     * Wraps this object in a weak reference so the shake detector does not keep the feature
     * reachable.
     */
    private ShakeDetector.ShakeListener shakeCallback = new WeakFocusListener(this);
    private ShakeDetector shakeDetector;

    public ShakenFocusExposure(Context context) {
        shakeDetector = new ShakeDetector(context.getApplicationContext(), shakeCallback);
        shakeDetector.setThreshold(0.299f);
    }

    /**
     * Cancels the controller only when a focus is in progress, and clears focusing through
     * dispatchFocusReset.
     */
    private void cancelPendingFocus() {
        if (focusing) {
            cancelController();
            dispatchFocusReset();
        }
    }

    private void startShakeDetection() {
        shakeDetector.start();
    }

    private void stopShakeDetection() {
        shakeDetector.stop();
    }

    @Override
    protected void dispatchFocusReset() {
        focusing = false;
        super.dispatchFocusReset();
    }

    @Override
    protected void dispatchFocusStart() {
        focusing = true;
        super.dispatchFocusStart();
    }

    /**
     * awaitingResume is set only after the parent has dispatched, so the shake and face-reset
     * paths may resume focus from then on.
     */
    @Override
    protected void dispatchPreviewStopped() {
        super.dispatchPreviewStopped();
        awaitingResume = true;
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
    public void stopPreview() {
        // Clears all per-session focus state, so a later preview starts with no pending resume and
        // no recorded focus mode.
        super.stopPreview();
        previewStarted = false;
        stopShakeDetection();
        focusMode = null;
        focusEnabled = true;
        awaitingResume = false;
        lastFocusTime = -1;
    }

    @Override
    public void startPreview() {
        // startFocus acts only while previewStarted is true; shake detection runs only while
        // preview is started and not recording.
        super.startPreview();
        previewStarted = true;
        startShakeDetection();
    }

    /**
     * on face focus reset
     */
    @Override
    public void onFocusReset() {
        // Three guards must pass: no focus is running, a finished focus is waiting to be resumed,
        // and no resume is already queued.
        if (focusing) { // you are focusing
            return;
        }
        if (!awaitingResume) {
            return;
        }
        if (resetting) {
            return;
        }

        CameraLog.d(TAG, "reset auto focus on face move");
        // Set before posting, so events that arrive before the task runs are dropped.
        resetting = true;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A focus may have started between posting and running; the resume is skipped
                    // then, and finally still clears resetting.
                    if (focusing) {
                        return;
                    }
                    resumeFocusMode(focusMode, focusEnabled);
                } finally {
                    resetting = false;
                }
            }
        });
    }

    @Override
    public void startRecording() {
        super.startRecording();
        // startFocus acts only while previewStarted is true, which startPreview and stopRecording
        // set.
        previewStarted = false;
        stopShakeDetection();
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        previewStarted = true;
        startShakeDetection();
    }

    private void onShakeCheck(float shake) {
        if (focusing) {
            return;
        }
        if (!awaitingResume) {
            return;
        }
        if (resetting) {
            return;
        }

        // A light shake resumes only once FOCUS_DELAY_MS has passed since the last focus: with the
        // focus done at 10000 ms, a shake of 0.5 at 11500 ms gives 1500 < 2000 and is ignored,
        // while at 12100 ms it resumes. A shake above 0.799f resumes at once.
        if (shake < 0.799f) {
            if (System.currentTimeMillis() - lastFocusTime < FOCUS_DELAY_MS) {
                return;
            }
        } else if (shake > 0.799f) {
            CameraLog.d(TAG, "onPhoneShakeCheckFocusState move threshold hard");
        }
        CameraLog.d(TAG, "onPhoneShakeCheckFocusState reset " + shake);

        // Same posting pattern as onFocusReset: further events are blocked until the task's
        // finally clears the flag.
        resetting = true;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (focusing) {
                        return;
                    }
                    resumeFocusMode(focusMode, focusEnabled);
                } finally {
                    resetting = false;
                }
            }
        });
    }

    /**
     * Set focus and metering areas and trigger auto focus.
     * It will cancel previous focus first.
     *
     * @param x        The x-coordinate on screen.
     * @param y        The y-coordinate on screen.
     * @param rect     Screen rect.
     * @param width    Width of the area.
     * @param height   Height of the area.
     * @param focus    Should focus.
     * @param metering Should meter.
     */
    @Override
    public void focusAtFaces(final int x, final int y, final Rect rect, int width, int height, final boolean focus, final boolean metering) {

        // Fields are copied to locals so the posted task works with the camera config seen at call
        // time; nothing is posted unless both are present.
        final MTCamera camera = this.camera;
        final MTCamera.CameraConfig info = this.cameraInfo;
        if (info == null || camera == null) {
            return;
        }

        final int finalWidth = width;
        final int finalHeight = height;

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Coordinates are made relative to the view rect's top-left corner, e.g. a tap at
                // (500, 800) in a rect starting at (0, 200) gives (500, 600).
                int realX = x - rect.left;
                int realY = y - rect.top;
                int halfWidth = finalWidth / 2;
                int halfHeight = finalHeight / 2;
                List<MTCamera.CropRegion> focusAreas = focus ? calculateAreas(realX, realY, rect, halfWidth, halfHeight, 1, info) : null;
                // The metering area is 1.5 times the focus area, so half sizes of 100x80 become
                // 150x120; a list that was not requested stays null.
                List<MTCamera.CropRegion> meteringAreas = metering ? calculateAreas(realX, realY, rect, (int) (halfWidth * 1.5f), (int) (halfHeight * 1.5f), 1, info) : null;
                startFocus(focusAreas, meteringAreas);
            }
        });
    }

    /**
     * @param focus   Focus areas, can be null.
     * @param metring Metering areas, can be null.
     */
    private void startFocus(List<MTCamera.CropRegion> focus, @Nullable List<MTCamera.CropRegion> metring) {
        // Acts only while previewStarted; it then needs a camera config, a non-null focus mode and
        // either isFaceDetectionSupported or isAutoWhiteBalanceLock, and otherwise only logs.
        if (previewStarted) {
            String focusMode;
            final MTCamera.CameraConfig info = this.cameraInfo;
            if (info == null) {
                if (CameraLog.isLoggable()) {
                    CameraLog.w(TAG, "Opened camera info must not be null on auto focus.");
                }
                return;
            }

            if (info.isFaceDetectionSupported() || info.isAutoWhiteBalanceLock()) {
                if ((focusMode = info.getFocusMode()) == null) {
                    if (CameraLog.isLoggable()) {
                        CameraLog.e(TAG, "Failed to auto focus for current focus mode is null.");
                    }
                } else {
                    triggerAutoFocus(info, focus, metring);
                }
            } else {
                if (CameraLog.isLoggable()) {
                    CameraLog.e(TAG, "Camera device don't support focus or metering.");
                }
            }
        } else {
            if (CameraLog.isLoggable()) {
                CameraLog.w(TAG, "You must start preview before trigger focus.");
            }
        }
    }

    private void triggerAutoFocus(final MTCamera.CameraConfig info, List<MTCamera.CropRegion> focus, @Nullable List<MTCamera.CropRegion> metring) {
        // Focus areas are dropped unless isFaceDetectionSupported holds; metering areas also need
        // isAutoWhiteBalanceLock.
        focus = info.isFaceDetectionSupported() ? focus : null;
        metring = !exposureLocked && info.isAutoWhiteBalanceLock() ? metring : null; // Metering areas are left alone while exposure is locked.


        final String focusMode = info.getFocusMode();
        // Recorded so a later resume can put the camera back into this mode.
        this.focusMode = focusMode;

        List<String> modes = info.getSupportedFocusModes();
        final boolean autoFocus;

        // A switch to "auto" is requested only when the current mode is something else and "auto"
        // is in the supported list; a current mode that is already "auto" gives false.
        if (!"auto".equals(focusMode) && ListUtil.contains("auto", modes)) {
            if (CameraLog.isLoggable()) {
                CameraLog.d(TAG, "Switch to AUTO mode to trigger focus.");
            }
            autoFocus = true;
        } else {
            autoFocus = false;
        }

        boolean applyFocus = focus != null;
        // Saved for resumeFocusMode, which resets the mode and focus only if focus areas were
        // applied here.
        focusEnabled = applyFocus;
        try {
            // Any earlier focus is cancelled first; dispatchFocusStart runs only when the
            // parameters were applied, and the result callback is registered after it.
            cancelPendingFocus();
            boolean act = applyFocusParams(true, applyFocus, focus, metring != null, metring, applyFocus && autoFocus, "auto");
            if (act) {
                dispatchFocusStart();
            } else {
                if (CameraLog.isLoggable()) {
                    CameraLog.w(TAG, "Failed to trigger auto focus for unable to apply camera parameters.");
                }
                return;
            }
            setFocusCallback(new FeatureController.FocusCallback() {
                @Override
                public void onResult(boolean success) {
                    // The focus mode captured above is passed on rather than the field, so the
                    // resume uses the mode of this request.
                    onAutoFocusResult(info, focusMode, success);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CameraLog.isLoggable()) {
                    CameraLog.w(TAG, "Failed to trigger auto focus: " + e.getMessage());
                }
                // On failure the controller is reset and, if the focus was already marked started,
                // it is ended and cancelled so focusing does not stay true.
                resetController();
                if (focusing) {
                    dispatchFocusEnd();
                    focusing = false;
                    cancelController();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void triggerMetering(MTCamera.CameraConfig info, @Nullable List<MTCamera.CropRegion> metring) {
        // Metering needs isAutoWhiteBalanceLock; the metering areas are passed alone, with the
        // focus flag and the mode switch false.
        if (!info.isAutoWhiteBalanceLock()) {
            return;
        }

        try {
            boolean act = applyFocusParams(false, false, null, true, metring, false, null);
            if (CameraLog.isLoggable()) {
                CameraLog.w(TAG, "trigger auto metering is " + act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void focusAt(final int x, final int y,
                        final Rect rect,
                        int width,
                        int height,
                        boolean metering) {
        // When the metering flag is true, triggerMetering gets null areas; otherwise a metering
        // area of half the given size is computed, unless exposure is locked.
        final MTCamera camera = this.camera;
        final MTCamera.CameraConfig info = this.cameraInfo;
        if (camera == null) {
            return;
        }
        if (info == null) {
            return;
        }

        final int finalWidth = width;
        final int finalHeight = height;
        final boolean finalMetering = metering;

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {

                if (finalMetering) {
                    triggerMetering(info, null);
                } else {
                    if (exposureLocked) {
                        return;
                    }

                    int realX = x - rect.left;
                    int realY = y - rect.top;
                    List<MTCamera.CropRegion> metring = calculateAreas(realX, realY, rect, finalWidth / 2, finalHeight / 2, 1, info);
                    triggerMetering(info, metring);
                }
            }
        });
    }

    /**
     * A failed focus on a camera with isFaceDetectionSupported ends the focus and resumes the mode
     * at once in finally; any other result stamps lastFocusTime and sets awaitingResume, leaving
     * the resume to a later shake or face reset.
     */
    private void onAutoFocusResult(MTCamera.CameraConfig info, String focusMode, boolean success) {
        CameraLog.d(TAG, "onAutoFocus callback " + success);
        try {
            if (!success && info.isFaceDetectionSupported()) {
                dispatchFocusEnd();
            } else {
                lastFocusTime = System.currentTimeMillis();
                dispatchPreviewStopped();
            }
            // focusing is cleared on both the normal and the exception path.
            focusing = false;
        } catch (Exception e) {
            focusing = false;
            if (CameraLog.isLoggable()) {
                CameraLog.logError(TAG, e);
            }
        } finally {
            // reset to focus mode when finished.

            if (!success && info.isFaceDetectionSupported()) {
                resumeFocusMode(focusMode, focusEnabled);
            }
        }
    }

    @framework.media.camera.render.arch.annotation.CameraThread
    private void resumeFocusMode(final String focusMode, boolean needReset) {
        try {
            cancelController();
        } catch (Exception e) {
            if (CameraLog.isLoggable()) {
                CameraLog.logError(TAG, e);
            }
        }

        final MTCamera.CameraConfig info = cameraInfo;
        if (info == null) {
            return;
        }
        // The mode is switched back only when the recorded mode is not "auto" and focus areas were
        // applied last time.
        boolean switchMode = !"auto".equals(focusMode) && needReset;
        boolean focus = info.isFaceDetectionSupported() && needReset;
        boolean metering = info.isAutoWhiteBalanceLock();
        boolean act = applyFocusParams(false, focus, null, metering, null, switchMode, focusMode);
        if (act) {
            if (CameraLog.isLoggable()) {
                CameraLog.d(TAG, "Resume to " + focusMode + " mode and clear areas, focus and metering support : " + focus + " " + metering + " " + needReset);
            }
        } else {
            if (CameraLog.isLoggable()) {
                CameraLog.w(TAG, "Failed to resume to " + focusMode + " mode, focus and metering support : " + focus + " " + metering + " " + needReset);
            }
        }

        // Cleared whether or not the parameters applied, so a failed resume is not retried by the
        // next shake; a null config returns earlier and leaves the flag set.
        awaitingResume = false;
    }

    /**
     * Lock or unlock auto exposure.
     *
     * @param lock Lock exposure or not.
     */
    @Override
    public void lockExposure(boolean lock) {
        final MTCamera camera = this.camera;
        final MTCamera.CameraConfig info = cameraInfo;
        if (camera == null || info == null) {
            return;
        }

        // Exposure lock is only handled when isMirror holds.
        if (!info.isMirror()) {
            CameraLog.d(TAG, "auto exposure lock not supported");
            return;
        }

        final boolean locked = lock;

        CameraLog.d(TAG, "lockAE " + locked);

        // The change runs on the camera handler; a request equal to the current state is dropped,
        // so setEnabled sees only real changes.
        camera.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (locked == exposureLocked) {
                    return;
                }
                exposureLocked = locked;
                setEnabled(locked);
            }
        });
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * Forwards shake values to onShakeCheck while the feature is still reachable; once it has been
     * collected, shakes are ignored.
     */
    private static class WeakFocusListener implements ShakeDetector.ShakeListener {
        private WeakReference<ShakenFocusExposure> reference;

        public WeakFocusListener(ShakenFocusExposure focus) {
            this.reference = new WeakReference<>(focus);
        }

        @Override
        public void onShake(float gravity) {
            ShakenFocusExposure focus = reference.get();
            if (focus != null) {
                focus.onShakeCheck(gravity);
            }
        }

        @Override
        public void onShakeEnd() {

        }
    }
}
