package com.renvozo.makeup.library.camerakit.listener;

import android.support.annotation.x;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraStateNotifier;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;

/**
 * Maps camera state events to hooks run through the dispatcher: open to onCameraStarted, close to
 * onCameraPaused, release to onCameraStopped, open with config to onCameraParamsChanged.
 */
public class CameraLifecycleListener implements CameraStateNotifier {

    private RunnableDispatcher dispatcher=new RunnableDispatcher();
    @Override
    public void onCameraOpen(@x final MTCamera camera) {
        // Hooks run inside the posted Runnable rather than inline, so they may run after this
        // method has returned.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraStarted(camera);
            }
        });
    }

    @Override
    public void onCameraClose(@x final MTCamera camera) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraPaused(camera);
            }
        });
    }

    @Override
    public void onCameraRelease(@x final MTCamera camera) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraStopped(camera);
            }
        });
    }

    public void onCameraParamsChanged(@x MTCamera camera, MTCamera.PictureInfo info) {

    }

    public void onCameraStopped(@x MTCamera camera) {

    }

    public void onCameraStarted(@x MTCamera camera) {

    }

    public void onCameraPaused(@x MTCamera camera) {

    }

    /**
     * Always null here, since setNodesServer ignores its argument.
     */
    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer server) {

    }

    @Override
    public void onCameraOpenWithConfig(@x final MTCamera camera, final MTCamera.PictureInfo info) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                onCameraParamsChanged(camera, info);
            }
        });
    }
}
