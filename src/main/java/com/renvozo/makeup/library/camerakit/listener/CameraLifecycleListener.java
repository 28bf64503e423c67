/*
 * Turns the camera library's state notifications into four overridable hooks: open goes to
 * onCameraStarted, close to onCameraPaused, release to onCameraStopped, and open-with-config to
 * onCameraParamsChanged. Each notification posts a Runnable through the instance's
 * RunnableDispatcher, so the hook runs when the dispatcher runs it, not inside the notifier call.
 * The hooks are empty and no NodesServer is held.
 */
package com.renvozo.makeup.library.camerakit.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraStateNotifier;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;

public class CameraLifecycleListener implements CameraStateNotifier {

    private RunnableDispatcher dispatcher=new RunnableDispatcher();
    @Override
    public void onCameraOpen(@NonNull final MTCamera camera) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraStarted(camera);
            }
        });
    }

    @Override
    public void onCameraClose(@NonNull final MTCamera camera) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraPaused(camera);
            }
        });
    }

    @Override
    public void onCameraRelease(@NonNull final MTCamera camera) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraStopped(camera);
            }
        });
    }

    /**
     * Receives the PictureInfo delivered by onCameraOpenWithConfig, passed through as given
     * without a null check.
     */
    public void onCameraParamsChanged(@NonNull MTCamera camera, MTCamera.PictureInfo info) {

    }

    public void onCameraStopped(@NonNull MTCamera camera) {

    }

    public void onCameraStarted(@NonNull MTCamera camera) {

    }

    public void onCameraPaused(@NonNull MTCamera camera) {

    }

    /**
     * Returns null because setNodesServer stores nothing.
     */
    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer server) {

    }

    @Override
    public void onCameraOpenWithConfig(@NonNull final MTCamera camera, final MTCamera.PictureInfo info) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraParamsChanged(camera, info);
            }
        });
    }
}
