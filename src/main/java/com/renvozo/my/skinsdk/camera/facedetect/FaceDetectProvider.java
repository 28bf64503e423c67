package com.renvozo.my.skinsdk.camera.facedetect;

import com.renvozo.library.camera.node.f_2;
import com.renvozo.library.camera.node.g_2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetector;

import f.h.a.d.a.l.e_2;
import f.h.a.d.a.o.c.h_2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs the detector on each frame and passes the result to every FaceDetectListener node that is
 * detecting.
 */
public final class FaceDetectProvider extends com.renvozo.library.camera.p.a_2 {

    private g_2 nodesServer;
    private FaceDetector detector;

    public FaceDetectProvider(FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public final int E() {
        return 1;
    }

    @Override
    public final Object a(final f.h.a.d.a.o.c.c_2 recode, final Map<String, Object> dataMap) {
        // With no detector the frame result is null, and listeners then receive null.
        if (detector != null) {
            return detector.detect(recode);
        } else {
            return null;
        }
    }

    @Override
    public final void a(final g_2 nodesServer) {
        super.a(nodesServer);
        this.nodesServer = nodesServer;
    }

    @Override
    public final void a(Object obj) {
    }

    @Override
    @e_2
    public final void a(Object obj, h_2 nodeContext) {
        // A null result casts to null. Any other type throws ClassCastException.
        FaceDetectResult2 info = (FaceDetectResult2) obj;
        // Needs a(g_2) to have run first, or getNodesServer returns null and this throws.
        ArrayList<f_2> nodes = getNodesServer().e();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceDetectListener) {
                FaceDetectListener listener = (FaceDetectListener) nodes.get(i);
                // Nodes that report not detecting are skipped for this frame.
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
    public final g_2 getNodesServer() {
        return nodesServer;
    }

    @Override
    public final String j() {
        return "FaceDetectProvider";
    }

    /**
     * Same precondition on nodesServer. Returns false when no listener node is detecting.
     */
    @Override
    public final boolean p() {
        // 遍历子节点，若其中有FaceDetectListener且正在识别中则返回true
        ArrayList<f_2> nodes = getNodesServer().e();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceDetectListener) {
                if (((FaceDetectListener) nodes.get(i)).isDetecting()) {
                    return true;
                }
            }
        }
        return false;
    }
}
