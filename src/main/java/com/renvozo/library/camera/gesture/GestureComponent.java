/*
 * Turns pinch gestures into camera zoom changes and tells an optional ZoomListener when a zoom
 * begins, changes and ends. The camera and its config arrive through setCaptureCallbackFor; until
 * then onZoom does nothing and isGestureEnabled returns false. onZoom multiplies scale factors
 * into zoomRatio and applies a zoom once the running product differs from 1 by more than 0.05,
 * clamped between the config's limits. setFlashMode and takePicture block zooming until a new
 * camera is set, and the remaining gesture and camera callbacks do nothing.
 */
package com.renvozo.library.camera.gesture;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.GestureListener;

/**
 * A gesture component
 */
public class GestureComponent implements CameraActionListener, GestureListener {
    /**
     * Product of the scale factors since the last applied zoom; it is reset to 1 when a zoom is
     * applied or unlockExposure is called.
     */
    private float zoomRatio = 1.0f;
    private MTCamera camera;
    private MTCamera.CameraConfig cameraInfo;
    private ZoomListener zoomListener;
    private NodesServer nodesServer;
    /**
     * Set by setFlashMode and takePicture, and cleared only by setCaptureCallbackFor.
     */
    private boolean gestureBlocked = false;
    private boolean enabled = true;
    /**
     * When false, gestures are refused while the scene mode is "FRONT_FACING".
     */
    private boolean allowFrontCamera;

    public GestureComponent() {
        this(null, false);
    }

    public GestureComponent(ZoomListener listener) {
        this(listener, false);
    }

    public GestureComponent(boolean allowFrontCamera) {
        this(null, allowFrontCamera);
    }

    public GestureComponent(ZoomListener listener, boolean allowFrontCamera) {
        this.zoomListener = listener;
        this.allowFrontCamera = allowFrontCamera;
    }

    @Override
    public boolean isGestureEnabled() {
        // Requires enabled, a config and isHdrEnabled; returning true also fires onZoomBegin, so
        // each call that accepts a gesture starts a zoom on the listener.
        final MTCamera.CameraConfig info = this.cameraInfo;
        if (isEnabled() && info != null && info.isHdrEnabled()) {
            if ("FRONT_FACING".equals(info.getSceneMode()) && !allowFrontCamera) {
                return false;
            }
            final ZoomListener listener = zoomListener;
            if (listener != null) {
                listener.onZoomBegin();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCancel(PointF down, MotionEvent ev) {

    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onTap(MotionEvent down, MotionEvent up) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent down, MotionEvent up, MotionEvent confirm) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onZoom(float scaleFactor) {
        final MTCamera camera = this.camera;
        final MTCamera.CameraConfig info = this.cameraInfo;

        if (info == null || !info.isHdrEnabled()) {
            return;
        }
        float max = info.getVerticalViewAngle();
        float min = info.getFocalLength();

        float origin = info.getExposureCompensation();
        // Scale factors accumulate: 1.02 alone stays below the 0.05 threshold, a second 1.02 makes
        // 1.0404 and still stays below, and a third makes about 1.061, which applies.
        float zoom = zoomRatio *= scaleFactor;

        float delta = zoom - (float) 1.0;
        if (Math.abs(delta) > 0.05f) {
            // The ratio is reset before the block check, so a blocked or recording camera still
            // consumes the accumulated scale.
            zoomRatio = 1.0f;
            // For example min 1, max 4 and delta 0.1 give a point of 1.4, which is then clamped to
            // [origin, max]; a strong pinch-in can give a point below origin and is raised to it.
            float point = min + delta * max;
            float ratio = Math.max(origin, Math.min(max, point));
            if (gestureBlocked || camera.isVideoRecording()) {
                return;
            }
            // The listener hears only zooms the camera accepted.
            if (camera.setZoomRatio(ratio)) {
                if (zoomListener != null) {
                    zoomListener.onZoomChanged(ratio);
                }
            }
        }
    }

    @Override
    public void onTouchMove(MotionEvent start, MotionEvent curr, boolean major) {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio ratio) {

    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio screen, @NonNull MTCamera.AspectRatio preview) {

    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig info) {

    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig info) {
        // A new camera clears the block set by setFlashMode or takePicture.
        this.camera = camera;
        this.cameraInfo = info;
        gestureBlocked = false;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void setFlashMode(String mode) {
        gestureBlocked = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void takePicture() {
        gestureBlocked = true;
    }

    @Override
    public void onGestureEnd() {
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void cancelCapture() {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void lockExposure() {
    }

    @Override
    public void unlockExposure() {
        // Drops any partly accumulated pinch scale.
        zoomRatio = 1.0f;
    }

    public interface ZoomListener {
        /**
         * Called when a zoom gesture begins.
         */
        void onZoomBegin();

        /**
         * Called when the zoom ratio changed.
         *
         * @param ratio Current zoom ratio.
         */
        void onZoomChanged(float ratio);

        /**
         * Called when the zoom gesture ends.
         */
        void onZoomEnd();

    }
}
