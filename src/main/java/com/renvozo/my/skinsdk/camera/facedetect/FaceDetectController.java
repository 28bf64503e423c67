package com.renvozo.my.skinsdk.camera.facedetect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.g_2;
import com.renvozo.library.camera.node.listener.p_2;
import com.renvozo.makeup.library.camerakit.util.c_2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetector;

/**
 * Wraps the detector in a FaceDetectProvider node and registers itself as a listener node.
 */
public final class FaceDetectController implements p_2, FaceDetectListener {
    public FaceDetector faceDetector;
    public FaceDetectObserver detectProvider;
    private g_2 nodesServer;
    private c_2 executor = new c_2();

    public FaceDetectController(@NonNull final MTCamera.f_2 builder, @NonNull FaceDetector faceDetector) {
        this.faceDetector = faceDetector;
        // The provider is added before this controller, and both share the same detector.
        builder.a(new FaceDetectProvider(faceDetector));
        builder.a(this);

    }

    @Override
    public final void A() {
    }

    @Override
    public final void N() {
    }

    @Override
    public final void onFaceDetected(@Nullable final FaceDetectResult2 faceDetectResult) {
        // With no observer, results are dropped. isDetecting is then false as well, so the
        // provider skips this node.
        if (detectProvider == null) {
            return;
        }
        if (faceDetectResult == null || faceDetectResult.getFaces() == null) {
            // 未检测到人脸
            executor.a(new Runnable() {
                @Override
                public void run() {
                    FaceDetectObserver observer = detectProvider;
                }
            });
        } else {
            executor.a(new Runnable() {
                @Override
                public void run() {
                    FaceDetectObserver observer = detectProvider;
                }
            });
        }
    }

    @Override
    public final boolean isDetecting() {
        // True only while an observer is set. This also lets FaceDetectProvider.p report no active
        // detection.
        return detectProvider != null;
    }

    public interface FaceDetectObserver {
    }

    @Override
    public final void b() {

    }

    @Override
    public final void b(String mode) {

    }

    @Override
    public final void e(String mode) {

    }

    @Override
    public final g_2 getNodesServer() {
        return nodesServer;
    }

    @Override
    public final void a(final g_2 nodesServer) {
        // Kept so getNodesServer can return it to the camera framework.
        this.nodesServer = nodesServer;
    }

    @Override
    public final void h() {
        // Releases the detector that the FaceDetectProvider built in the constructor also uses.
        faceDetector.release();
    }

    @Override
    public final void o() {

    }

    @Override
    public final void a(final MTCamera.i_2 callback) {

    }

    @Override
    public final void s() {

    }

    @Override
    public final void t() {

    }

    @Override
    public final void u() {

    }

    @Override
    public final void y() {

    }

    @Override
    public final void a(MTCamera camera, MTCamera.i_2 callback) {

    }

    @Override
    public final void a(@NonNull MTCamera.d_2 cameraAspectRatio, @NonNull MTCamera.d_2 screenRatio) {

    }

    @Override
    public final void a(@NonNull MTCamera.d_2 ratio) {

    }
}
