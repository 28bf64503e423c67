/*
 * Runs face detection on frames and fans the results out to listener nodes. doProcess turns a
 * FrameConfig into MTFaceData, returning null when the frame lacks YUV bytes or no detector is
 * set. Values arriving through onValueWithContext are cast to MTFaceData and passed to each
 * FaceDataListener in the nodes server whose isDetectEnabled is true. The node counts as enabled
 * only while at least one such listener is enabled. setNodesServer must be called before isEnabled
 * or any dispatch, since both read the server's node list.
 */
package com.renvozo.library.camera.component.fdmanager;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.face.bean.MTImage;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.node.BaseNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.library.camera.node.listener.ParamListener;
import com.renvozo.library.camera.util.CameraLog;

import lib.media.camera.lifecycle.core.annotation.DetectThread;
import lib.media.camera.lifecycle.core.data.frame.FrameConfig;
import lib.media.camera.lifecycle.core.data.frame.FrameContext;

import java.util.ArrayList;
import java.util.Map;

public class FaceDetectionManager extends BaseNode implements ParamListener {
    private static final String TAG = "MTFaceDetectionManager";
    /**
     * Null until set through the builder or setFaceDetector; while it is null, every frame yields
     * null.
     */
    private MTFaceDetector faceDetector;
    /**
     * Holds the last key passed to onParamChanged; it starts at 1.
     */
    private int detectCount = 1;
    /**
     * Applied to the detector only while a capture frame is processed; preview frames use whatever
     * mode the detector already has.
     */
    private MTFaceDetector.MTFaceDetectMode detectMode = MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA;
    /**
     * Null until setNodesServer is called; before that, getNodes on it throws a
     * NullPointerException.
     */
    private NodesServer nodesServer;

    public static class Builder {
        private MTFaceDetector faceDetector;

        public Builder setFaceDetector(MTFaceDetector faceDetector) {
            this.faceDetector = faceDetector;
            return this;
        }

        public FaceDetectionManager build() {
            return new FaceDetectionManager(this);
        }
    }

    /**
     * The builder's detector may be null, in which case detection returns null until
     * setFaceDetector supplies one.
     */
    public FaceDetectionManager(Builder builder) {
        setFaceDetector(builder.faceDetector);
    }

    @DetectThread
    private void dispatchFaceData(@Nullable MTFaceData data) {
        // Listeners are re-queried on every frame, so nodes added or disabled take effect on the
        // next dispatch. A null result is still delivered to every enabled listener.
        ArrayList<PlainNode> lists = getNodesServer().getNodes();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) instanceof FaceDataListener) {
                FaceDataListener depend = (FaceDataListener) lists.get(i);
                if (depend.isDetectEnabled()) {
                    depend.onFaceData(data);
                }
            }
        }
    }

    public void setFaceDetector(MTFaceDetector faceDetector) {
        this.faceDetector = faceDetector;
    }

    @Override
    public NodesServer getNodesServer() {
        return this.nodesServer;
    }

    @Override
    public String getKey() {
        return getTag();
    }

    @Override
    public boolean isEnabled() {
        // Returns true at the first enabled FaceDataListener; with no listeners, or all of them
        // disabled, the node reports itself disabled.
        ArrayList<PlainNode> lists = getNodesServer().getNodes();
        for (int i = 0; i < lists.size(); i++) {
            if ((lists.get(i) instanceof FaceDataListener) && ((FaceDataListener) lists.get(i)).isDetectEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "Face_Detect";
    }

    @Override
    @DetectThread
    public void onValueWithContext(Object value, FrameContext context) {
        // The cast throws ClassCastException if a value of another type arrives; null passes the
        // cast and is delivered as null.
        dispatchFaceData((MTFaceData) value);
    }

    @Override
    public void onParamChanged(int key) {
        // The parameter key itself is stored as the detect count.
        this.detectCount = key;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public void setDetectMode(MTFaceDetector.MTFaceDetectMode detectMode) {
        this.detectMode = detectMode;
    }

    /**
     * Forwarded straight to the current detector and not stored, so detectors passed before a face
     * detector exists are dropped. Call this after setFaceDetector.
     */
    public void setAttrDetectors(ArrayList<MTAttributeDetector> detectors) {
        if (this.faceDetector != null) {
            this.faceDetector.setAttrDetectorsWorkWhenFaceIdChanged(detectors);
        }
    }

    @Override
    public void onValue(Object value) {
    }

    /**
     * params is not read; the result, possibly null, is returned as this node's output.
     */
    @Override
    public Object doProcess(FrameConfig config, Map<String, Object> params) {
        MTFaceData data = detectFaces(config);
        return data;
    }

    @WorkerThread
    private MTFaceData detectFaces(FrameConfig config) {
        MTFaceData faceData;
        // config.yuvData itself must be non-null; only its byte array is checked.
        if (config.yuvData.data == null) {
            if (CameraLog.isLoggable()) {
                CameraLog.log(TAG, "yuvData is null, please check data");
            }
            return null;
        } else if (this.faceDetector == null) {
            if (CameraLog.isLoggable()) {
                CameraLog.log(TAG, "it has not set FaceDetector obj");
            }
            return null;
        } else {
            MTImage rgbaImage;
            MTFaceDetector.MTFaceDetectMode oldDetectMode = this.faceDetector.getDetectMode();
            // Capture frames are detected with the capture mode; the previous mode is restored afterwards.
            if (config.isCaptureFrame) {
                if (CameraLog.isLoggable()) {
                    CameraLog.log(TAG, "data is capture frame");
                }
                this.faceDetector.setDetectMode(this.detectMode);
            }
            // With RGBA data, detection uses both the RGBA image and a gray image built from the
            // YUV bytes, and the reported detect size is the RGBA size.
            if (config.hasRgbaData) {
                // A direct buffer has no accessible backing array and array() would throw, so it
                // is wrapped as a buffer; otherwise its array is passed.
                if (config.rgbaData.buffer.isDirect()) {
                    rgbaImage = MTImage.createImageFromFormatByteBuffer(config.rgbaData.width, config.rgbaData.height, config.rgbaData.buffer, MTImage.PixelFormat.RGBA, config.rgbaData.orientation, config.rgbaData.stride);
                } else {
                    rgbaImage = MTImage.createImageFromFormatByteArray(config.rgbaData.width, config.rgbaData.height, config.rgbaData.buffer.array(), MTImage.PixelFormat.RGBA, config.rgbaData.orientation, config.rgbaData.stride);
                }
                // Reading the YUV bytes as GRAY with a stride equal to the width uses the first
                // width*height bytes, which in NV21 are the luma plane.
                MTImage grayImage = MTImage.createImageFromFormatByteArray(config.yuvData.width, config.yuvData.height, config.yuvData.data, MTImage.PixelFormat.GRAY, config.yuvData.orientation, config.yuvData.width);
                MTFaceData faceData2 = new MTFaceData(rgbaImage, this.faceDetector.detect(rgbaImage, grayImage, null));
                faceData2.setDetectWidth(config.rgbaData.width);
                faceData2.setDetectHeight(config.rgbaData.height);
                faceData = faceData2;
            } else {
                // Without RGBA data, the YUV bytes are passed as one NV21 image, and the reported
                // detect size is the YUV size.
                rgbaImage = MTImage.createImageFromFormatByteArray(config.yuvData.width, config.yuvData.height, config.yuvData.data, MTImage.PixelFormat.NV21, config.yuvData.orientation, config.yuvData.width);
                faceData = new MTFaceData(rgbaImage, this.faceDetector.detect(rgbaImage, null));
                faceData.setDetectWidth(config.yuvData.width);
                faceData.setDetectHeight(config.yuvData.height);
            }
            if (config.isCaptureFrame) {
                if (CameraLog.isLoggable()) {
                    CameraLog.log(TAG, "data is capture frame");
                }
                this.faceDetector.setDetectMode(oldDetectMode);
            }
            return faceData;
        }
    }

    @Override
    public void setNodesServer(NodesServer server) {
        // The field backs getNodesServer, which this class overrides, so it must be set alongside
        // the superclass copy.
        super.setNodesServer(server);
        this.nodesServer = server;
    }
}
