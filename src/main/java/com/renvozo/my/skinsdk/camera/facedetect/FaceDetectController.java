/*
 * Connects a face detector to the camera node pipeline. The constructor adds a FaceDetectProvider
 * wrapping the detector, then this object, as features of the camera builder, so detection results
 * can reach onFaceDetected. The provider checks isDetecting before it delivers, and isDetecting
 * follows detectProvider, so results reach this object only after an observer is assigned.
 * takePicture releases the detector; the other camera callbacks do nothing, and the node server is
 * only stored and returned.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetector;

public final class FaceDetectController implements CameraActionListener, FaceDetectListener {
    /**
     * The provider built in the constructor holds this same instance, so reassigning this field
     * does not change which detector the provider calls.
     */
    public FaceDetector faceDetector;
    public FaceDetectObserver detectProvider;
    private NodesServer nodesServer;
    private RunnableDispatcher executor = new RunnableDispatcher();

    public FaceDetectController(@NonNull final MTCamera.Builder builder, @NonNull FaceDetector faceDetector) {
        this.faceDetector = faceDetector;
        builder.addFeature(new FaceDetectProvider(faceDetector));
        builder.addFeature(this);

    }

    @Override
    public final void startPreview() {
    }

    @Override
    public final void cancelCapture() {
    }

    @Override
    public final void onFaceDetected(@Nullable final FaceDetectResult2 faceDetectResult) {
        // Guards a direct call made while no observer is set.
        if (detectProvider == null) {
            return;
        }
        if (faceDetectResult == null || faceDetectResult.getFaces() == null) {
            // 未检测到人脸
            executor.post(new Runnable() {
                @Override
                public void run() {
                    FaceDetectObserver observer = detectProvider;
                }
            });
        } else {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    FaceDetectObserver observer = detectProvider;
                }
            });
        }
    }

    @Override
    public final boolean isDetecting() {
        // True only while an observer is set. This also lets FaceDetectProvider.isEnabled report no active
        // detection.
        return detectProvider != null;
    }

    public interface FaceDetectObserver {
    }

    @Override
    public final void startRecording() {

    }

    @Override
    public final void setFlashMode(String mode) {

    }

    @Override
    public final void setFocusMode(String mode) {

    }

    @Override
    public final NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public final void setNodesServer(final NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public final void takePicture() {
        // Releases the same detector that the provider calls in doProcess; nothing here recreates
        // it.
        faceDetector.release();
    }

    @Override
    public final void lockExposure() {

    }

    @Override
    public final void setCaptureCallback(final MTCamera.CameraConfig callback) {

    }

    @Override
    public final void stopRecording() {

    }

    @Override
    public final void stopPreview() {

    }

    @Override
    public final void unlockExposure() {

    }

    @Override
    public final void switchCamera() {

    }

    @Override
    public final void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig callback) {

    }

    @Override
    public final void setDisplaySize(@NonNull MTCamera.AspectRatio cameraAspectRatio, @NonNull MTCamera.AspectRatio screenRatio) {

    }

    @Override
    public final void setPreviewCallback(@NonNull MTCamera.AspectRatio ratio) {

    }
}
