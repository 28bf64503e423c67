/*
 * Adapts the camera library's action callbacks into a smaller set of overridable hooks. Five
 * callbacks hand their arguments to a hook by posting a Runnable through a private
 * RunnableDispatcher, and the rest do nothing. The hooks are empty, so a subclass overrides only
 * the ones it needs, and each hook runs when the dispatcher runs the posted task rather than
 * inside the library's call. No NodesServer is kept: the setter discards its argument and the
 * getter returns null.
 */
package com.renvozo.makeup.library.camerakit.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;

public class CameraEventAdapter implements CameraActionListener {

    /**
     * Each adapter owns its own dispatcher, and every hook reached through a callback is posted
     * through this one instance.
     */
    private RunnableDispatcher dispatcher = new RunnableDispatcher();

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void setDisplaySize(@NonNull final MTCamera.AspectRatio aspectRatio, @NonNull final MTCamera.AspectRatio displayRatio) {

        // The parameters are final so the anonymous Runnable can capture them, and the hook
        // receives the same references the callback was given.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onSessionSwapped(aspectRatio, displayRatio);
            }
        });
    }

    @Override
    public void setPreviewCallback(@NonNull final MTCamera.AspectRatio aspectRatio) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onSessionChanged(aspectRatio);
            }
        });
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void takePicture() {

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
    public void switchCamera() {

    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraOpened(camera, config);
            }
        });
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig config) {

    }

    @Override
    public void lockExposure() {

    }

    @Override
    public void unlockExposure() {
        // Unlocking exposure is routed to resetState, while lockExposure has no matching hook.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        });
    }

    @Override
    public void setFlashMode(String mode) {
        // The flash mode string is passed unchanged to applyFilter, so overriding applyFilter is
        // how a subclass reacts to setFlashMode.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                applyFilter(mode);
            }
        });
    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void setNodesServer(NodesServer server) {

    }

    public void applyFilter(String filter) {

    }

    public void onSessionChanged(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    public void onSessionSwapped(@NonNull MTCamera.AspectRatio aspectRatio, @NonNull MTCamera.AspectRatio displayRatio) {

    }

    public void onCameraOpened(MTCamera camera, MTCamera.CameraConfig config) {

    }

    public void resetState() {

    }
}
