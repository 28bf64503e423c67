/*
 * Supplies do-nothing bodies for the camera lifecycle, controller, layout, surface and gesture
 * callbacks, so a subclass of MTCamera overrides only the ones it needs. The constructor registers
 * the instance with the given ListenerRegistry under five controller interfaces. Every gesture
 * method here returns false, and every void callback ignores its arguments.
 */
package com.renvozo.library.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.control.CameraController;
import com.renvozo.library.camera.control.ListenerRegistry;
import com.renvozo.library.camera.util.MTGestureDetector;

import lib.media.camera.lifecycle.core.annotation.CameraThread;

/**
 * Empty default implementations of the camera, layout and gesture callbacks.
 */
abstract class BaseCameraListener extends MTCamera implements MTCameraLayout.CameraLayoutCallback,
        CameraGestureHandler.GestureCallback, CameraController.CameraStateListener,
        CameraController.MessageListener, CameraController.CameraCallback, CameraController.PreviewDataCallback,
        CameraController.ReadyListener, CameraController.PreviewListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Receives the controller and the non-null id it selected; the default ignores both.
     */
    @Override
    public void onCameraIdSet(CameraController camera, @NonNull String cameraId) {
    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * The two arrays are parallel, as in the Android permission callback: grantResults[i] is the
     * outcome for permissions[i]. Nothing is checked here.
     */
    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * A subclass that does not override setZoom silently drops zoom requests.
     */
    @Override
    public void setZoom(int zoom) {
    }

    @Override
    @CameraThread
    public void onCameraStopped(CameraController camera) {
    }

    /**
     * Registers this object before any subclass constructor body runs, so a callback delivered
     * during construction would see subclass fields still unset. The casts choose the interface
     * for each registration: MessageListener and PreviewListener go through addObserver, while
     * CameraCallback, CameraStateListener and ReadyListener go through addListener.
     * PreviewDataCallback and the gesture and layout callbacks are not registered here.
     */
    BaseCameraListener(ListenerRegistry register) {
        register.addObserver((CameraController.MessageListener) this);
        register.addObserver((CameraController.PreviewListener) this);
        register.addListener((CameraController.CameraCallback) this);
        register.addListener((CameraController.CameraStateListener) this);
        register.addListener((CameraController.ReadyListener) this);
    }

    @Override
    @CameraThread
    public void onCameraSelected(CameraController camera, @NonNull MTCamera.CameraConfig config) {
    }

    /**
     * From here on, each gesture callback returns false, which under the usual Android convention
     * leaves the event unconsumed. Override a callback and return true to claim that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onTap(MotionEvent sdEvent, MotionEvent uiEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent sdEvent1, MotionEvent uiEvent1, MotionEvent uiEvent2) {
        return false;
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
    public boolean onPinchBegin(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
    }

    @Override
    public void onCancel(PointF downPoint, MotionEvent nowPoint) {
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onTouchFinished(MotionEvent sdEvent, MotionEvent uiEvent, boolean handled) {
    }

    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize pictureSize) {
    }

    /**
     * The surface setters from here to setOutputSurface keep nothing they are given, so a subclass
     * must override them if it needs to retain a SurfaceTexture or SurfaceHolder.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture st) {
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture st) {
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setOutputTexture(SurfaceTexture outputTexture) {
    }

    @Override
    public void setOutputSurface(SurfaceHolder outputHolder) {
    }

    @Override
    public void onPreviewStartedCallback(CameraController camera) {
    }

    @Override
    public void onLayoutChanged(MTCameraLayout layout, Rect previewRect, Rect overallRect) {
    }

    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

    /**
     * Nothing is written to outState, so no state survives recreation unless a subclass adds it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
    }

    @Override
    public void onCameraStarted(CameraController camera) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCameraClosed(CameraController camera) {
    }

    @Override
    public void onPreviewPrepared(CameraController camera) {
    }

    @Override
    public void onPreviewResumed(CameraController camera) {
    }

    /**
     * The Bundle here and in onViewCreated may be null; the defaults never read it, so null is
     * harmless.
     */
    @Override
    public void onCreate(@Nullable Bundle onSaveInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle onSaveInstanceState) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onPreviewIdChanged(@NonNull String previewId) {
    }

    @Override
    public void onCaptureIdChanged(@NonNull String captureId) {
    }

    @Override
    public void onAutoFocusCanceled() {
    }

    @Override
    public void onFaceDetectionStopped() {
    }

    public void onAutoExposureLocked() {
    }

    /**
     * Preview frames arrive here on a worker thread as raw bytes with their width and height, and
     * the default drops them. An override runs off the main thread, so any view updates it
     * triggers must be posted to the UI thread.
     */
    @Override
    @WorkerThread
    public void onPreviewData(byte[] data, int width, int height) {
    }

    /**
     * onFrameStart, onFrameStop and onFrameEnd are empty hooks, and nothing in this class calls
     * them.
     */
    @Override
    public void onFrameStart() {
    }

    @Override
    public void onFrameStop() {
    }

    @Override
    public void onFrameEnd() {
    }
}
