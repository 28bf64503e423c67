/*
 * Empty implementation of CaptureResultListener: the done, error and result callbacks ignore their
 * input and no NodesServer is kept, so a subclass overrides only the capture outcomes it handles.
 */
package com.renvozo.makeup.library.camerakit.listener;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CaptureResultListener;

import framework.media.camera.render.arch.model.frame.FrameOutput;

public class PreviewListenerAdapter implements CaptureResultListener {

    @Override
    public void onCaptureDone() {

    }

    @Override
    public void onCaptureError() {

    }

    @Override
    public void onCaptureResult(FrameOutput frame) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer server) {

    }
}
