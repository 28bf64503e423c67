/*
 * Runs the face detector on each camera frame and fans the result out to listening nodes.
 * doProcess returns the detector's result for a FrameConfig, or null without a detector.
 * onValueWithContext forwards a received result to every FaceDetectListener in the node server
 * whose isDetecting is true, and isEnabled reports whether any such listener exists. Both need
 * setNodesServer to have been called first.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import com.renvozo.library.camera.node.BaseNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetector;

import framework.media.camera.render.arch.annotation.GlThread;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

import java.util.ArrayList;
import java.util.Map;

public final class FaceDetectProvider extends BaseNode {

    private NodesServer nodesServer;
    private FaceDetector detector;

    public FaceDetectProvider(FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final Object doProcess(final FrameConfig frameConfig, final Map<String, Object> dataMap) {
        if (detector != null) {
            return detector.detect(frameConfig);
        } else {
            return null;
        }
    }

    @Override
    public final void setNodesServer(final NodesServer nodesServer) {
        super.setNodesServer(nodesServer);
        this.nodesServer = nodesServer;
    }

    @Override
    public final void onValue(Object value) {
    }

    @Override
    @GlThread
    public final void onValueWithContext(Object value, FrameConfig nodeContext) {
        // A null value passes the cast and listeners receive null; a value of any other type
        // throws ClassCastException.
        FaceDetectResult2 info = (FaceDetectResult2) value;
        // Needs setNodesServer to have run first, or getNodesServer returns null and this throws.
        ArrayList<PlainNode> nodes = getNodesServer().getPlainNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceDetectListener) {
                FaceDetectListener listener = (FaceDetectListener) nodes.get(i);
                // Listeners that are not detecting are skipped but the loop goes on, so one
                // frame's result can reach several listeners.
                if (listener.isDetecting()) {
                    listener.onFaceDetected(info);
                }
            }
        }
    }

    @Override
    public final String getName() {
        return "FaceDetectProvider";
    }

    @Override
    public final NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public final String getKey() {
        // Key and name are the same fixed string.
        return "FaceDetectProvider";
    }

    @Override
    public final boolean isEnabled() {
        // 遍历子节点，若其中有FaceDetectListener且正在识别中则返回true
        ArrayList<PlainNode> nodes = getNodesServer().getPlainNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceDetectListener) {
                // Stops at the first detecting listener. FaceRectDispatcher always reports true,
                // so its presence alone keeps this node enabled.
                if (((FaceDetectListener) nodes.get(i)).isDetecting()) {
                    return true;
                }
            }
        }
        return false;
    }
}
