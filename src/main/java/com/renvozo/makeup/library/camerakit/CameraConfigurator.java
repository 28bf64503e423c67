/*
 * Supplies camera parameter choices to an MTCamera by overriding its defaults hooks, driven by a
 * CameraSettings object and a camera id. selectPictureSize picks the picture size and also the
 * preview size. It stores the preview size in a field that selectPreviewSize later returns and
 * reports to the listener, so the picture hook must run first. adjustPreviewParams then sets the
 * preview's aspect ratio and top margin from the same settings. The flash and camera-id hooks
 * answer from values set through the setters.
 */
package com.renvozo.makeup.library.camerakit;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.SizeSelector;

import java.util.List;

public class CameraConfigurator extends MTCamera.ParamsDefaults {
    private CameraSettings settings;
    private String cameraId;


    public static class CameraSettings {
        /**
         * Holds the Builder itself, not a copy, so setters called on that Builder after build()
         * still change what these getters return.
         */
        private Builder values;

        public static class Builder {
            private static final int DEFAULT_RANGE = 100;
            private static final float DEFAULT_TOLERANCE = 0.05f;

            private MTCamera.Size meteringArea;
            private MTCamera.Size focusArea;

            /**
             * exposure is passed as the second argument when selecting preview sizes, and
             * whiteBalance is passed the same way for picture sizes.
             */
            private int exposure = DEFAULT_RANGE;
            private int whiteBalance = DEFAULT_RANGE;
            /**
             * Used as the preview's top margin in adjustPreviewParams; defaults to 0.
             */
            private int sharpness;

            /**
             * Largest allowed absolute ratio difference, used both in the size rules and in
             * isWithinTolerance.
             */
            private float tolerance = DEFAULT_TOLERANCE;
            /**
             * Target aspect ratio; it is also set on the preview output.
             */
            private MTCamera.AspectRatio facing;

            public Builder(@NonNull MTCamera.AspectRatio facing) {
                this.facing = facing;
            }

            public Builder setMeteringArea(MTCamera.Size area) {
                meteringArea = area;
                return this;
            }

            public Builder setFocusArea(MTCamera.Size area) {
                focusArea = area;
                return this;
            }

            public Builder setExposure(@IntRange(from = 0, to = 100) int exposure) {
                this.exposure = exposure;
                return this;
            }

            public Builder setWhiteBalance(@IntRange(from = 0, to = 100) int whiteBalance) {
                this.whiteBalance = whiteBalance;
                return this;
            }

            public Builder setSharpness(int sharpness) {
                this.sharpness = sharpness;
                return this;
            }

            public Builder setTolerance(float tolerance) {
                this.tolerance = tolerance;
                return this;
            }

            public CameraSettings build() {
                return new CameraSettings(this);
            }

        }

        private CameraSettings(Builder builder) {
            this.values = builder;
        }

        @NonNull
        public MTCamera.AspectRatio getFacing() {
            return values.facing;
        }

        @Nullable
        public MTCamera.Size getMeteringArea() {
            return values.meteringArea;
        }

        @Nullable
        public MTCamera.Size getFocusArea() {
            return values.focusArea;
        }

        public int getExposure() {
            return values.exposure;
        }

        public int getWhiteBalance() {
            return values.whiteBalance;
        }

        public int getSharpness() {
            return values.sharpness;
        }

        public float getTolerance() {
            return values.tolerance;
        }
    }

    private CameraListener listener;

    public CameraConfigurator(@NonNull String cameraId, @NonNull CameraSettings settings) {
        this.cameraId = cameraId;
        this.settings = settings;
    }

    @Override
    protected String getDefaultFocusMode(@NonNull MTCamera.CameraConfig cameraConfig) {
        return super.getDefaultFocusMode(cameraConfig);
    }

    /**
     * Chosen inside selectPictureSize and handed out by selectPreviewSize; stays null until the
     * first picture-size selection.
     */
    private MTCamera.PreviewSize previewSize;

    @Override
    protected MTCamera.PictureSize selectPictureSize(@NonNull MTCamera.CameraConfig cameraConfig) {
        float targetRatio = settings.values.facing.getRatio();
        MTCamera.AspectRatio facing = settings.values.facing;
        // Full screen aims at 16:9 and square aims at 4:3; every other facing aims at its own
        // ratio.
        if (facing == MTCamera.AspectRatios.FULL_SCREEN) {
            targetRatio = MTCamera.AspectRatios.RATIO_16_9.getRatio();
        } else if (facing == MTCamera.AspectRatios.RATIO_1_1) {
            targetRatio = MTCamera.AspectRatios.RATIO_4_3.getRatio();
        }
        // 4:3 is the second ratio given to the picture rule and the ratio used by the fallback
        // search.
        float lastRatio = MTCamera.AspectRatios.RATIO_4_3.getRatio();

        float tolerance = settings.values.tolerance;
        int whiteBalance = settings.values.whiteBalance;
        int exposure = settings.values.exposure;
        MTCamera.Size focusArea = settings.values.focusArea;
        MTCamera.Size meteringArea = settings.values.meteringArea;

        List<MTCamera.PictureSize> supportedPictureSizes = cameraConfig.getSupportedPictureSizes();
        List<MTCamera.PreviewSize> supportedPreviewSizes = cameraConfig.getSupportedPreviewSizes();


        MTCamera.PictureSize chosenPictureSize = pickPictureSize(supportedPictureSizes, targetRatio, lastRatio, tolerance, whiteBalance, meteringArea);
        // The preview is matched to the ratio actually chosen; for example, a 1920x1080 picture
        // gives pRatio ≈ 1.78.
        float pRatio = chosenPictureSize.width * 1.0f / chosenPictureSize.height;
        previewSize = pickPreviewSize(supportedPreviewSizes, pRatio, tolerance, exposure, focusArea);
        //兜底策略，使用4:3比例再次查找
        if (previewSize == null && !isWithinTolerance(pRatio, lastRatio, tolerance)) {
            // Reached when no preview size matched and the picture ratio is not already near 4:3
            // (a difference of 0.08 exceeds a 0.05 tolerance, for example), so both sizes are
            // searched again at 4:3.
            chosenPictureSize = pickPictureSize(supportedPictureSizes, lastRatio, lastRatio, tolerance, whiteBalance, meteringArea);
            previewSize = pickPreviewSize(supportedPreviewSizes, lastRatio, tolerance, exposure, focusArea);
        }
        if (previewSize == null) {
            // Once this method has run, selectPreviewSize returns a non-null size.
            previewSize = MTCamera.PreviewSize.DEFAULT;
        }

        return chosenPictureSize;
    }

    @Override
    protected MTCamera.PreviewSize selectPreviewSize(@NonNull MTCamera.CameraConfig cameraConfig, @Nullable MTCamera.PictureSize pictureSize) {
        // The pictureSize argument is ignored; the listener receives whatever the last
        // selectPictureSize stored, which is null if it has not run.
        if (listener != null) {
            listener.onPreviewSizeChosen(this.previewSize);
        }
        return this.previewSize;
    }

    @Override
    protected MTCamera.PreviewParams adjustPreviewParams(@NonNull MTCamera.PreviewParams previewParams) {
        previewParams.previewAlign = 1;
        previewParams.previewMarginTop = settings.values.sharpness;
        // 强制设置预览输出的比例
		previewParams.aspectRatio = settings.values.facing;
        return previewParams;
    }

    @Override
    protected String getDefaultCameraId(boolean hasFrontCamera, boolean hasBackCamera) {
        // Ignores which cameras exist and returns the configured id as it is.
        return cameraId;
    }



    private String frontCameraId;
    private String backCameraId;

    @Override
    protected String getDefaultFlashMode(@NonNull MTCamera.CameraConfig cameraConfig) {

        String spFlashMode;
        // The front or back string set through the setters is returned as the flash mode; when
        // that string is null, the base default is used.
        if (isFrontFacing()) {
            spFlashMode = frontCameraId;
        } else {
            spFlashMode = backCameraId;
        }
        if (spFlashMode == null) {
            spFlashMode = super.getDefaultFlashMode(cameraConfig);
        }
        return spFlashMode;
    }

    private boolean isWithinTolerance(float ratio, float widthRatio, float tolerance) {
        // Inclusive: a difference exactly equal to the tolerance counts as within.
        return Math.abs(ratio - widthRatio) <= tolerance;
    }

    public void setCameraId(@NonNull String cameraId) {
        this.cameraId = cameraId;
    }

    private MTCamera.PictureSize pickPictureSize(List<MTCamera.PictureSize> supportedPictureSizes, float targetRatio, float lastRatio, float tolerance, int whiteBalance, MTCamera.Size meteringArea) {
        SizeSelector selector = new SizeSelector();
        selector.addRule(new SizeSelector.RatioRule(2, tolerance, new float[]{targetRatio, lastRatio}));
        if (meteringArea != null) {
            // A metering area, when set, adds a size limit built from its height and width.
            selector.addRule(new SizeSelector.SizeLimitRule(meteringArea.height, meteringArea.width, 1));
        }
        // PictureSize.DEFAULT is passed as the fallback for the picture search.
        return selector.select(supportedPictureSizes, whiteBalance, MTCamera.PictureSize.DEFAULT);
    }

    private MTCamera.PreviewSize pickPreviewSize(List<MTCamera.PreviewSize> supportedPreviewSizes, float pRatio, float tolerance, int exposure, MTCamera.Size focusArea) {
        SizeSelector selector = new SizeSelector();
        selector.addRule(new SizeSelector.RatioRule(2, tolerance, new float[]{pRatio}));
        if (focusArea != null) {
            selector.addRule(new SizeSelector.SizeLimitRule(focusArea.height, focusArea.width, 1));
        }
        // null is passed as the fallback, and a null result is what selectPictureSize tests to
        // decide on the 4:3 retry and the DEFAULT size.
        return selector.select(supportedPreviewSizes, exposure, null);
    }

    public void setBackCameraId(String backFacingCode) {
        this.backCameraId = backFacingCode;
    }

    public void setFrontCameraId(String frontFacingCode) {
        this.frontCameraId = frontFacingCode;
    }

    private boolean isFrontFacing() {
        // A null camera id counts as front facing.
        return cameraId == null || "FRONT_FACING".equals(cameraId);
    }

    public void setSettings(@NonNull CameraSettings settings) {
        // Takes effect at the next size selection or preview adjustment; sizes already chosen are
        // kept.
        this.settings = settings;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public interface CameraListener {
        void onPreviewSizeChosen(@Nullable MTCamera.PreviewSize previewSize);
    }
}
