/*
 * Supplies a SurfaceView as the camera preview and passes its surface holder to the camera.
 * onSaveInstanceState creates the view and registers this object as its holder callback, and
 * onLayoutChanged adds it to the camera layout at full size. The surface callbacks hand the holder
 * to the camera, or null once the surface is destroyed. The camera comes from
 * setCaptureCallbackFor and must be set before the surface is created, since the callbacks use it
 * without a check.
 */
package com.renvozo.library.camera.gesture;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.LayoutListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;

public class SurfaceComponent implements
        SurfaceHolder.Callback,
        LayoutListener,
        CameraActionListener,
        LifecycleListener {

    private NodesServer nodesServer;
    private SurfaceView surfaceView;
    private MTCamera camera;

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
        this.camera = camera;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout parent) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Needs surfaceView to exist, so onSaveInstanceState must have run before the layout
        // changes.
        parent.addPreviewView(surfaceView, params);
    }

    @Override
    public void onLayoutMeasured(MTCameraLayout parent, Rect screen, Rect preview) {

    }

    @Override
    public void onCreate(CameraHost ctx, Bundle bundle) {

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

    }

    @Override
    public void onStart(CameraHost ctx, Bundle bundle) {

    }

    @Override
    public void onResume(CameraHost ctx) {

    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void onPause(CameraHost ctx) {

    }

    @Override
    public void onSaveInstanceState(CameraHost ctx, Bundle outState) {
        // Each call creates a fresh view and replaces the previous one; the new view reaches the
        // layout only on the next onLayoutChanged.
        SurfaceView view = new SurfaceView(ctx.getContext());
        surfaceView = view;
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(this);
    }

    @Override
    public void onStop(CameraHost ctx) {

    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void takePicture() {

    }

    @Override
    public void onDestroy(CameraHost ctx) {

    }

    @Override
    public void onRelease(CameraHost ctx) {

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

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is forwarded again on every size or format change.
        camera.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the camera's holder so the camera no longer keeps the holder of a destroyed
        // surface.
        camera.setSurfaceHolder(null);
    }
}
