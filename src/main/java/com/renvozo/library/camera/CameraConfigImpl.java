/*
 * Holds the opened camera's capabilities and current settings as public fields, which the camera
 * device and MTCameraImpl write directly and the getters read back. Each getter returns its field
 * itself, so lists handed out are the live ones and changes through them change the config.
 * calculateAreas turns a touch point in preview coordinates into one camera area in the
 * -1000..1000 space, undoing the mirror, the display rotation and the preview size.
 */
package com.renvozo.library.camera;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The opened camera's data, filled by its device: sizes, modes and ranges it supports and the
 * ones in use.
 */
public class CameraConfigImpl implements MTCamera.CameraConfig {
    /** The camera's facing: {@link MTCamera.FacingDef}. */
    public String facing;
    /**
     * Read by MTCameraImpl.isWhiteBalanceSupported.
     */
    public List<String> supportedWhiteBalances = new ArrayList<>();
    /**
     * Read by MTCameraImpl.isMeteringAreaSupported.
     */
    public boolean meteringAreaSupported;
    /**
     * The supported lists start empty, not null, so contains checks on them are valid before the
     * device fills them.
     */
    public List<MTCamera.PreviewSize> supportedPreviewSizes = new ArrayList<>();
    public List<MTCamera.PictureSize> supportedPictureSizes = new ArrayList<>();
    /**
     * Written by MTCameraImpl.applyDefaults and setPreviewSize.
     */
    public MTCamera.PreviewSize previewSize;
    public MTCamera.PictureSize pictureSize;
    public int pictureQuality;
    public int previewFormat;
    /**
     * Degrees applied by calculateAreas to map a touch into camera space.
     */
    public int displayRotation;
    /**
     * MTCameraImpl checks this list before any flash mode is set.
     */
    public List<String> supportedFlashModes = new ArrayList<>();
    /**
     * Written by MTCameraImpl.setFlashMode after the device accepts the mode.
     */
    public String flashMode;
    public boolean zoomSupported;
    public List<int[]> previewFpsRanges = new ArrayList<>();
    public int[] previewFpsRange;
    public String whiteBalance;
    public float exposureCompensation;
    public boolean autoWhiteBalanceLock;
    public MTCamera.AspectRatio aspectRatio;
    /**
     * MTCameraImpl checks this list in isFocusModeSupported and isFocusAreaSupported.
     */
    public List<String> supportedFocusModes = new ArrayList<>();
    public String focusMode;
    public boolean hdrEnabled;
    public int minExposure;
    public int maxZoom;
    public int pictureRotation;
    public float focalLength;
    public boolean faceDetectionSupported;
    public boolean faceDetectionOn;
    public int faceCount;
    /**
     * When true, calculateAreas flips the x axis before rotating.
     */
    public boolean mirror;
    public int jpegQuality;
    public float verticalViewAngle;
    public boolean recordingHint;
    public String sceneMode;
    public int previewBufferCount;

    @Override
    public List<MTCamera.PreviewSize> getSupportedPreviewSizes() {
        return supportedPreviewSizes;
    }

    @Override
    public List<MTCamera.PictureSize> getSupportedPictureSizes() {
        return supportedPictureSizes;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public MTCamera.PictureSize getPictureSize() {
        return pictureSize;
    }

    @Override
    public int getPictureQuality() {
        return pictureQuality;
    }

    @Override
    public int getPreviewFormat() {
        return previewFormat;
    }

    @Override
    public int getDisplayRotation() {
        return displayRotation;
    }

    @Override
    public List<String> getSupportedFlashModes() {
        return supportedFlashModes;
    }

    @Override
    public String getFlashMode() {
        return flashMode;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @Override
    public List<int[]> getPreviewFpsRanges() {
        return previewFpsRanges;
    }

    @Override
    public int[] getPreviewFpsRange() {
        return previewFpsRange;
    }

    @Override
    public String getWhiteBalance() {
        return whiteBalance;
    }

    @Override
    public float getExposureCompensation() {
        return exposureCompensation;
    }

    @Override
    public boolean isAutoWhiteBalanceLock() {
        return autoWhiteBalanceLock;
    }

    @Override
    public MTCamera.AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public List<String> getSupportedFocusModes() {
        return supportedFocusModes;
    }

    @Override
    public String getFocusMode() {
        return focusMode;
    }

    @Override
    public boolean isHdrEnabled() {
        return hdrEnabled;
    }

    @Override
    public int getMinExposure() {
        return minExposure;
    }

    @Override
    public int getMaxZoom() {
        return maxZoom;
    }

    @Override
    public int getPictureRotation() {
        return pictureRotation;
    }

    @Override
    public float getFocalLength() {
        return focalLength;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return faceDetectionSupported;
    }

    @Override
    public boolean isFaceDetectionOn() {
        return faceDetectionOn;
    }

    @Override
    public int getFaceCount() {
        return faceCount;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    public float getVerticalViewAngle() {
        return verticalViewAngle;
    }

    @Override
    public boolean isRecordingHint() {
        return recordingHint;
    }

    @Override
    public String getSceneMode() {
        return sceneMode;
    }

    @Override
    public int getPreviewBufferCount() {
        return previewBufferCount;
    }

    @Override
    public void setAspectRatio(@NonNull MTCamera.AspectRatio aspectRatio) {
        // Called by MTCameraImpl.applyDefaults with the aspect ratio of the adjusted preview
        // params.
        this.aspectRatio = aspectRatio;
    }

    /**
     * The camera areas (focus or metering) for a touch at (x, y) in the preview's bounds: a
     * touchWidth x touchHeight box times multiply around the point, kept inside the preview, in
     * the camera's -1000..1000 area space turned by the display rotation and mirrored for the
     * front camera.
     */
    public List<MTCamera.CropRegion> calculateAreas(int x, int y, Rect previewBounds, int touchWidth, int touchHeight, int multiply) {
        // An empty list, never null, tells the caller there is no area.
        List<MTCamera.CropRegion> areas = new ArrayList<>();
        if (previewBounds == null || previewBounds.isEmpty()) {
            return areas;
        }
        // A multiply of 0 or less counts as 1.
        int m = Math.max(1, multiply);
        // Integer division truncates: a touchWidth of 101 with multiply 1 gives halfW 50.
        int halfW = touchWidth * m / 2;
        int halfH = touchHeight * m / 2;
        // Example: preview bounds (0, 0, 1000, 2000), touch (500, 1000), touch size 100 x 100 and
        // multiply 1 give box (450, 950, 550, 1050).
        RectF box = new RectF(x - halfW, y - halfH, x + halfW, y + halfH);
        // RectF.intersect clips the box to the preview and returns false when they do not overlap
        // at all, so a box fully outside gives no area.
        if (!box.intersect(previewBounds.left, previewBounds.top, previewBounds.right, previewBounds.bottom)) {
            return areas;
        }
        // The matrix maps camera space to preview space: mirror, rotate by the display rotation,
        // scale the 2000-unit span to the preview size, then move the origin to the preview
        // center.
        Matrix toCamera = new Matrix();
        toCamera.setScale(isMirror() ? -1 : 1, 1);
        toCamera.postRotate(getDisplayRotation());
        // For the example bounds the scale is 1000 / 2000 = 0.5 on x and 2000 / 2000 = 1 on y.
        toCamera.postScale(previewBounds.width() / 2000f, previewBounds.height() / 2000f);
        toCamera.postTranslate(previewBounds.centerX(), previewBounds.centerY());
        Matrix inverse = new Matrix();
        // The inverse takes the touch box back to camera space; mapRect gives the bounding box, so
        // under 90 or 270 degrees width and height swap.
        toCamera.invert(inverse);
        // For the example, unrotated and unmirrored, (450, 950, 550, 1050) maps to (-100, -50,
        // 100, 50).
        inverse.mapRect(box);
        Rect area = new Rect(Math.round(box.left), Math.round(box.top), Math.round(box.right), Math.round(box.bottom));
        // Clips to the camera's -1000..1000 area space.
        area.intersect(-1000, -1000, 1000, 1000);
        areas.add(new MTCamera.CropRegion(1, area));
        return areas;
    }
}
