/*
 * Registers a face detection manager and this component as camera features, gives that manager a
 * face detector and optional attribute detectors, and passes each face result on to the registered
 * callbacks. The camera delivers preview frames through setPreviewCallback(FrameData), which keeps
 * the latest image bytes and size. onFaceData then uses that kept frame to compute the average
 * brightness inside the first face's bounds. Each callback first gets onBrightnessReady on the
 * delivering thread, then onFaceResult through the dispatcher with the same values. Detectors are
 * set up during construction if the model is already loaded; otherwise they are set up on the
 * supplied executor after the model loads.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.face.ext.MTFaceDataUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.fdmanager.FaceDataListener;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionManager;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CaptureResultListener;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;
import com.renvozo.makeup.library.facedetector.FaceDetectorWrapper;
import media.camera.render.pipeline.core.frame.data.FrameData;
import media.camera.render.pipeline.core.frame.data.ImageData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FaceDetectionComponent implements CameraActionListener, FaceDataListener,
        CaptureResultListener {
    public static final int SAMPLE_SIZE = 70;
    private FaceDetectionManager faceDetectManager;

    private FaceDetectorWrapper detectorWrapper;
    private MTAttributeDetector.MTAttributeType[] attributeTypes;
    private List<FaceDetectCallback2> callbacks;
    private RunnableDispatcher mainThreadRunner;
    private NodesServer mNodesServer;

    /**
     * Latest preview image bytes, written by setPreviewCallback(FrameData) and read by onFaceData.
     * It is null until the first frame arrives.
     */
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;

    public FaceDetectionComponent(@NonNull MTCamera.Builder mtCameraBuilder,
            @NonNull FaceDetectorWrapper detectorWrapper, @NonNull Executor executor) {
        // This shorter constructor requests only the RACE attribute.
        this(mtCameraBuilder, detectorWrapper, new MTAttributeDetector.MTAttributeType[]{
                MTAttributeDetector.MTAttributeType.RACE}, executor);
    }

    /**
     * Gives the wrapper's face detector to the manager, then collects one attribute detector per
     * requested type. A type whose lookup throws is printed and skipped, so the list can be
     * shorter than attributeTypes. With null or empty types, setAttrDetectors is never called.
     */
    private void initDetectors() {
        faceDetectManager.setFaceDetector(detectorWrapper.getFaceDetector());
        if (attributeTypes != null && attributeTypes.length != 0) {
            ArrayList<MTAttributeDetector> attrDetectors = new ArrayList<>();
            for (MTAttributeDetector.MTAttributeType type : attributeTypes) {
                try {
                    attrDetectors.add(detectorWrapper.getAttributeDetector(type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            faceDetectManager.setAttrDetectors(attrDetectors);
        }
    }

    @Override
    public NodesServer getNodesServer() {
        return mNodesServer;
    }

    public String getDetectorInfo() {
        return faceDetectManager.getDetectorInfo();
    }

    public FaceDetectionManager getFaceDetectManager() {
        return faceDetectManager;
    }

    /**
     * Pass null attributeTypes to attach no attribute detectors.
     */
    public FaceDetectionComponent(@NonNull MTCamera.Builder mtCameraBuilder,
            @NonNull FaceDetectorWrapper detectorWrapper, @Nullable MTAttributeDetector.MTAttributeType[]
            attributeTypes, @NonNull Executor executor) {
        faceDetectManager = new FaceDetectionManager.Builder().build();
        mainThreadRunner = new RunnableDispatcher();
        this.detectorWrapper = detectorWrapper;
        this.attributeTypes = attributeTypes;
        // Pose estimation is turned on before any detector is attached.
        detectorWrapper.setPoseEstimationEnable(true);
        // If the model is not loaded, the load and initDetectors both run on the executor, so this
        // constructor can return before the manager has a detector.
        if (this.detectorWrapper.isModelLoaded()) {
            initDetectors();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    FaceDetectionComponent.this.detectorWrapper.tryLoadingModel();
                    initDetectors();
                }
            });
        }
        // The manager and this component are both added to the same builder, so each receives
        // camera events as a feature.
        mtCameraBuilder.addFeature(faceDetectManager);
        mtCameraBuilder.addFeature(this);
    }

    /**
     * Appends rather than replaces: the list is created on first use, and a callback added twice
     * is called twice.
     */
    public void setPreviewCallback(FaceDetectCallback2 previewCallback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(previewCallback);
    }

    /**
     * Returns true as soon as any callback reports hasFace, and false when no callbacks are
     * registered.
     */
    @Override
    public boolean getDetectFace() {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (FaceDetectCallback2 callback : callbacks) {
                if (callback.hasFace()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFaceData(final MTFaceData data) {
        // Face data is ignored until at least one callback is added.
        if (callbacks == null) {
            return;
        }
        // With no face, every callback receives null data and brightness 0, first directly and
        // then through the dispatcher.
        if (data == null || data.getFaceCounts() == 0) {
            for (FaceDetectCallback2 callback : callbacks) {
                callback.onBrightnessReady(null, 0);
            }
            mainThreadRunner.dispatch(new Runnable() {
                @Override
                public void run() {
                    for (FaceDetectCallback2 callback : callbacks) {
                        callback.onFaceResult(null, 0);
                    }
                }
            });
        } else {
            // Only the first face is measured, using the list from getFaceFeaturesOriginal.
            MTFaceFeature feature = (MTFaceFeature) data.getFaceFeaturesOriginal()
                                                        .get(0);
            // Reads the frame kept by the most recent setPreviewCallback(FrameData), so the result
            // reflects whichever preview frame arrived last before this face data.
            final int brightness = MTFaceDataUtils.calculateAvgBrightness(frameData, frameWidth,
                    frameHeight,
                    frameWidth, feature.faceBounds);
            for (FaceDetectCallback2 callback : callbacks) {
                callback.onBrightnessReady(data, brightness);
            }
            // data and brightness are final, so the dispatched runnable hands callbacks the same
            // values the direct pass used.
            mainThreadRunner.dispatch(new Runnable() {
                @Override
                public void run() {
                    for (FaceDetectCallback2 callback : callbacks) {
                        callback.onFaceResult(data, brightness);
                    }
                }
            });
        }
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        mNodesServer = nodesServer;
    }

    @Override
    public void onCaptureError() {

    }

    @Override
    public void onCaptureDone() {

    }

    /**
     * Only the references and sizes are stored here; onFaceData reads them later.
     */
    @Override
    public void setPreviewCallback(FrameData previewData) {
        ImageData byteData = previewData.image;
        this.frameData = byteData.data;
        this.frameWidth = byteData.width;
        this.frameHeight = byteData.height;
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void onAspectRatioSet(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio aspectRatio,
            @NonNull MTCamera.AspectRatio aspectRatio2) {

    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig config) {

    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void setFlashMode(String mModeFlash) {

    }

    @Override
    public void setFocusMode(String mModeFocus) {

    }

    @Override
    public void cancelCapture() {

    }

    /**
     * Resets the detector wrapper each time a picture is taken.
     */
    @Override
    public void takePicture() {
        detectorWrapper.reset();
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

    /**
     * For each result, onBrightnessReady runs on the thread that delivered the face data, and
     * onFaceResult runs later through the dispatcher. Null data with brightness 0 means no face.
     * getDetectFace polls hasFace.
     */
    public interface FaceDetectCallback2 {
        void onFaceResult(@Nullable MTFaceData data, int brightness);

        void onBrightnessReady(@Nullable MTFaceData data, int brightness);

        boolean hasFace();
    }
}
