/*
 * Decides when to point focus and metering at a single face whose brightness is out of range,
 * using the latest preview frame. onCaptureResult keeps the newest frame bytes and orientation,
 * onRectsChanged keeps the face rect, crop rect and preview rect, and onFaceDetected runs once per
 * detection. When one face stays nearly still for triggerFrames frames and no metering area is
 * active, its brightness is measured and, if outside the allowed range, the face is mapped into
 * crop pixels and sent to FocusManager. onMeteringAreasChanged and updateTrackedRect manage
 * needsReset, so a later large face move can fire ExposureResetListener.
 */
package com.renvozo.library.camera.exposure;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.WorkerThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.FocusManager;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CaptureResultListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.RectUtil;

import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;
import framework.media.camera.render.arch.model.frame.FrameOutput;

import java.util.List;

/**
 * 根据人脸和亮度自动对焦测光
 */
public class FaceFocusExposure implements RectChangeListener, CaptureResultListener,
        CameraFeature.AreaResultListener, CameraActionListener, FocusController {
    private static final String TAG = "FaceFocusExposure";
    private Rect previewRect = new Rect();
    private Rect cropRect = new Rect();
    private RectF faceRectF = new RectF();
    private final RectF mappedRect = new RectF();
    private int orientation;
    private ByteArrayData frameData;
    /**
     * Face rect from the previous detection; movement of more than 0.02 in left or top against it
     * restarts the stillness count.
     */
    private RectF lastFaceRect;
    private int stableFrames = 0;
    /**
     * True while the camera reports a non-empty metering area, which blocks further automatic face
     * metering.
     */
    private boolean meteringAreaSet = false;
    /**
     * Inclusive brightness range; a face with brightness 60 triggers metering, one with 120 does
     * not.
     */
    private int minBrightness = 70;
    private int maxBrightness = 180;
    private BrightnessCalculator brightnessCalculator;
    private Matrix matrix;
    private FocusManager mFocusManager;
    private MTCamera camera;
    /**
     * Set when automatic metering was applied and cleared only when the metering areas become
     * empty; it gates the reset callback.
     */
    private boolean needsReset = false;
    /**
     * Reference position for large-move detection, used only when a reset listener is set.
     */
    private RectF trackedFaceRect;
    private ExposureResetListener resetListener;
    private boolean meteringEnabled = true;
    /**
     * Set through lockExposure(boolean); while true every detection is treated as "no face".
     */
    private boolean paused;
    private boolean autoFocusEnabled = false;
    private int triggerFrames = 24;

    public FaceFocusExposure(FocusManager focusManager, BrightnessCalculator brightnessCalculator) {
        this.mFocusManager = focusManager;
        this.brightnessCalculator = brightnessCalculator;
    }

    private void applyFocusArea(RectF faceRectF) {
        MTCamera camera = this.camera;
        if (camera == null) {
            return;
        }

        // A null face clears the camera's focus area instead of mapping anything.
        if (faceRectF == null) {
            camera.setFocusArea(0, 0, null, 0, 0, true);
        } else {
            // Maps the face into crop pixels using a unit source size; the rotation is orientation
            // minus 90 wrapped into 0..359, so orientation 0 gives 270 and 90 gives 0.
            RectF rect = mapFaceRect(faceRectF, 1, 1, (orientation - 90 + 360) % 360);

            // The camera area is passed as a truncated centre and size, not as corners.
            int x = (int) rect.centerX();
            int y = (int) rect.centerY();
            int width = (int) rect.width();
            int height = (int) rect.height();

            mFocusManager.autoFocus(FocusManager.TOUCH_PRIORITY, x, y, width, height, autoFocusEnabled, true, meteringEnabled);
        }
    }


    private int calculateBrightness(RectF rectF) {
        // Stays 0 when there is no frame, no rect or no calculator, and 0 is below the default
        // minimum of 70.
        int avg = 0;
        if (frameData != null && rectF != null && brightnessCalculator != null) {
            // Passes the frame's width, height and width again as the calculator's three int
            // arguments.
            avg = brightnessCalculator.calculate(frameData.data, frameData.width, frameData.height, frameData.width, rectF);
        }
        if (CameraLog.isDebug()) {
            CameraLog.debug(TAG, "calculate brightness " + avg);
        }
        return avg;
    }

    public void setBrightnessRange(int min, int max) {
        minBrightness = min;
        maxBrightness = max;
    }

    public void setTriggerFrames(int frames) {
        triggerFrames = frames;
    }

    /**
     * 设置人脸是否开启测光功能
     */
    public void setMeteringEnabled(boolean enabled) {
        meteringEnabled = enabled;
    }

    /**
     * Dropping the camera makes applyFocusArea a no-op until setCaptureCallbackFor supplies one
     * again.
     */
    @Override
    public void takePicture() {
        camera = null;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    private void updateTrackedRect(RectF faceRect) {
        if (resetListener == null) {
            return;
        }

        // The first face seen becomes the reference; a move of more than 0.2 in left or top clears
        // it so the next face becomes the new reference.
        RectF ref = trackedFaceRect;
        if (ref == null) {
            trackedFaceRect = faceRect;
        } else {
            if (Math.abs(faceRect.left - ref.left) > 0.2f || Math.abs(faceRect.top - trackedFaceRect.top) > 0.2f) {
                trackedFaceRect = null;
                // The listener fires only after automatic metering has set needsReset.
                if (needsReset && resetListener != null) {
                    resetListener.onFocusReset();
                }
            }
        }
    }

    public void onFaceDetected(int faceCount, RectF faceRect, RectF faceRectF) {
        // Zero faces, several faces, a missing rect or a paused state all restart the count and
        // forget both stored positions.
        if (faceRect == null || faceCount == 0 || faceCount > 1 || paused) {
            stableFrames = 0;
            lastFaceRect = null;
            trackedFaceRect = null;
            return;
        }

        // Until onRectsChanged supplies a preview rect, detections are ignored without updating
        // lastFaceRect.
        if (previewRect == null || previewRect.isEmpty()) {
            return;
        }

        updateTrackedRect(faceRect);

        if (lastFaceRect != null) {
            if (Math.abs(faceRect.left - lastFaceRect.left) > 0.02F || Math.abs(faceRect.top - lastFaceRect.top) > 0.02F) {
                stableFrames = 0;
            } else {
                stableFrames++;

                // Uses == so the check fires once per still stretch: the first frame only stores
                // lastFaceRect, so with triggerFrames 24 it fires on the 25th consecutive still
                // frame.
                if (!meteringAreaSet && stableFrames == triggerFrames) {
                    int brightness = calculateBrightness(faceRectF);
                    if (brightness < minBrightness || brightness > maxBrightness) {
                        CameraLog.debug(TAG, "auto face metering " + brightness + " " + minBrightness + " " + maxBrightness);
                        needsReset = true;
                        applyFocusArea(faceRect);
                    }
                }
            }
        }

        lastFaceRect = faceRect;
    }

    @Override
    public void onMeteringAreasChanged(List<MTCamera.CropRegion> areas) {
        // A null or empty list means the camera has no metering area, so automatic metering may
        // run again.
        meteringAreaSet = areas != null && !areas.isEmpty();
        if (!meteringAreaSet) {
            needsReset = false;
        }
        CameraLog.debug(TAG, "onMeteringAreaSet " + meteringAreaSet);
    }

    @Override
    public void onFocusAreasChanged(List<MTCamera.CropRegion> areas) {

    }

    @Override
    public void setFlashMode(String mode) {
        camera = null;
    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void onRectsChanged(RectF faceRect, boolean cropChanged, Rect crop, boolean cameraChanged, Rect camera) {
        if (cropChanged) {
            // Face and crop rects are copied only when the crop changed, and the preview rect only
            // when the camera rect changed.
            faceRectF.set(faceRect);
            cropRect.set(crop);
        }
        if (cameraChanged) {
            previewRect.set(camera);
        }
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @WorkerThread
    private RectF mapFaceRect(RectF rectF, int width, int height, int rotation) {
        RectF mappedRectF = null;
        if (rectF != null) {
            // The matrix is created lazily and reset on each call, so earlier transforms never
            // accumulate.
            if (matrix == null) {
                matrix = new Matrix();
            }

            RectUtil.rotateRect(rotation, faceRectF, mappedRect);

            matrix.reset();
            // Rotating by the negative angle moves the unit square out of the positive quadrant,
            // and each case's translation brings it back before scaling.
            matrix.setRotate(-rotation);
            switch (rotation) {
                case 90:
                    matrix.postTranslate(0, width);
                    break;
                case 180:
                    matrix.postTranslate(height, width);
                    break;
                case 270:
                    matrix.postTranslate(height, 0);
                    break;
            }

            matrix.postScale((float) cropRect.width() / width, (float) cropRect.height() / height);
            matrix.postTranslate(cropRect.left, cropRect.top);

            if (rectF != null) {
                mappedRectF = new RectF();
                mappedRectF.set(rectF);
                // mapRect replaces the rect with the bounding box of the transformed corners.
                matrix.mapRect(mappedRectF);
            }
        }

        return mappedRectF;
    }

    @Override
    public void focusAt(int x, int y, Rect displayRect, int focusWidth, int focusHeight, boolean reset) {

    }

    @Override
    public void focusAtFaces(int x, int y, Rect displayRect, int focusWidth, int focusHeight, boolean attachFaces, boolean requestCapture) {

    }

    @Override
    public void onCaptureResult(FrameOutput frameInfo) {
        // The newest frame replaces the previous one; brightness is always measured on the last
        // delivered frame.
        orientation = frameInfo.orientation;
        frameData = frameInfo.imageData;
    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio cameraAspectRatio) {

    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig cameraInfo) {
        this.camera = camera;
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig cameraInfo) {

    }

    public void setResetListener(ExposureResetListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    public void lockExposure(boolean locked) {
        paused = locked;
    }

    @Override
    public void lockExposure() {

    }

    @Override
    public void unlockExposure() {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void onCaptureDone() {

    }

    @Override
    public void onCaptureError() {

    }

    @Override
    public void cancelCapture() {

    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio oldRatio, @NonNull MTCamera.AspectRatio newRatio) {

    }

    @Override
    public void setAutoFocusCallback(FeatureController autoFocusCallback) {

    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void switchCamera() {

    }

    public interface ExposureResetListener {
        void onFocusReset();
    }

    /**
     * A callback to calculate the brightness of a frame in an area.
     */
    public interface BrightnessCalculator {
        /**
         * Returns the brightness of the area rectF within the frame bytes; FaceFocusExposure
         * compares it against its min and max.
         */
        int calculate(byte[] data, int left, int top, int right, RectF rectF);
    }
}
