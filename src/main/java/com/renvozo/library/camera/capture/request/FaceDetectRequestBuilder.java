/*
 * Request layer that, on one specific device model, turns on simple face detection in the
 * statistics settings and otherwise adds nothing to its parent's request.
 */
package com.renvozo.library.camera.capture.request;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * 在 MI 8 设备上开启简单人脸检测
 */
@RequiresApi(21)
public class FaceDetectRequestBuilder extends CaptureRequestBuilder {
    /**
     * Computed once at class load from Build.MODEL, so the check costs nothing per request.
     */
    private static boolean mi8Device = Build.MODEL.contentEquals("MI 8");
    public FaceDetectRequestBuilder(CaptureRequestBuilder captureRequestBuilder) {
        super(captureRequestBuilder);
    }

    @Override
    protected void applyParameters(CaptureRequest.Builder builder) {
        super.applyParameters(builder);
        if (mi8Device) {
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE);
        }
    }
}
