/*
 * Keeps the preview geometry for one input and turns it into a crop size and a Transform. It holds
 * the frame orientation, a display mode, a normalized valid rectangle, the preview size and a crop
 * flag. The setters only store values. updateCrop recomputes cropWidth, cropHeight, cropSize and
 * transform from whatever is stored at that moment. Callers therefore set the size, rect,
 * orientation and flag first, then call updateCrop before reading the getters.
 */
package app.camera.preview;

import android.graphics.RectF;

import com.renvozo.library.camera.util.CameraLog;

import f.h.camera.lifecycle.Size;
import app.media.lib.render.arch.Transform;

public class CameraPreviewInfoManager {


    /**
     * Chooses between the two mappings in computeCropRect. A value of 2 uses the first table; any
     * other value uses the second, in which each angle behaves like the first table's angle minus
     * 90 degrees.
     */
    private int displayMode;

    /**
     * 相机预览帧的方向
     */
    private int orientation;
    /**
     * Written only by correctOrientation, which copies orientation unchanged, so the two stay
     * equal after processOrientation.
     */
    private int correctedOrientation;

    /**
     * Rewritten by computeCropRect: width and height take the rotated preview size, and translateX
     * and translateY take the negated crop offset in pixels. getTransform hands out this same
     * object.
     */
    private Transform transform = new Transform();

    /**
     * 渲染图像的区域
     */
    private RectF validRect = new RectF();

    /**
     * 输出图像大小
     */
    private Size outputSize;

    private float[] transformMatrix;
    /**
     * 预览图像大小
     */
    private Size previewSize = new Size();

    /**
     * 裁剪大小
     */
    private Size cropSize = new Size();
    /**
     * When false, computeCropRect ignores validRect for sizing and uses the full rotated preview
     * with zero offsets.
     */
    private boolean enableCropOutputTexture = false;

    /**
     * 裁剪大小
     */
    private int cropWidth;
    /**
     * Always written together with cropWidth and mirrored into cropSize, so the getters and
     * cropSize agree after each computeCropRect.
     */
    private int cropHeight;

    /**
     * 计算裁剪区域坐标。
     */
    private void computeCropRect(Size previewSize, RectF validRect, int correctedOrientation) {
        // At 90 or 270 degrees the frame lies a quarter turn from the display, so width and height
        // swap for the pixel math. For example, a 1920x1080 preview at 90 is treated as 1080 wide
        // and 1920 high.
        int previewSizeW;
        int previewSizeH;
        if (correctedOrientation == 270 || correctedOrientation == 90) {
            previewSizeW = previewSize.height;
            previewSizeH = previewSize.width;
        } else {
            previewSizeW = previewSize.width;
            previewSizeH = previewSize.height;
        }
        // Fractions from 0 to 1 of the rotated frame. They come from validRect by rotating the
        // rectangle: a quarter turn maps one axis onto the other and flips one side with 1 - x.
        float leftPercent;
        float rightPercent;
        float topPercent;
        float bottomPercent;

        if (displayMode == 2) {
            switch (correctedOrientation) {
                case 0:
                    leftPercent = validRect.left;
                    rightPercent = validRect.right;
                    topPercent = validRect.top;
                    bottomPercent = validRect.bottom;
                    break;
                case 90:
                    // Example: validRect left 0.1, top 0.2, right 0.5, bottom 0.6 gives top 0.1,
                    // bottom 0.5, left 1 - 0.6 = 0.4 and right 1 - 0.2 = 0.8.
                    topPercent = validRect.left;
                    bottomPercent = validRect.right;
                    leftPercent = 1 - validRect.bottom;
                    rightPercent = 1 - validRect.top;
                    break;
                case 180:
                    leftPercent = 1 - validRect.right;
                    rightPercent = 1 - validRect.left;
                    topPercent = 1 - validRect.bottom;
                    bottomPercent = 1 - validRect.top;
                    break;
                case 270:
                    topPercent = 1 - validRect.right;
                    bottomPercent = 1 - validRect.left;
                    leftPercent = validRect.top;
                    rightPercent = validRect.bottom;
                    break;
                default:
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("CameraPreviewInfoManager", "invalid orientation");
                    }
                    // Any orientation other than 0, 90, 180 or 270 returns here and leaves the
                    // crop size and transform as they were.
                    return;
            }
        } else {
            switch (correctedOrientation) {
                case 0:
                    topPercent = 1 - validRect.right;
                    bottomPercent = 1 - validRect.left;
                    leftPercent = validRect.top;
                    rightPercent = validRect.bottom;
                    break;
                case 90:
                    leftPercent = validRect.left;
                    rightPercent = validRect.right;
                    topPercent = validRect.top;
                    bottomPercent = validRect.bottom;
                    break;
                case 180:
                    topPercent = validRect.left;
                    bottomPercent = validRect.right;
                    leftPercent = 1 - validRect.bottom;
                    rightPercent = 1 - validRect.top;
                    break;
                case 270:
                    leftPercent = 1 - validRect.right;
                    rightPercent = 1 - validRect.left;
                    topPercent = 1 - validRect.bottom;
                    bottomPercent = 1 - validRect.top;
                    break;
                default:
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("CameraPreviewInfoManager", "invalid orientation");
                    }
                    return;
            }
        }

        if (!enableCropOutputTexture) {
            cropWidth = previewSizeW;
            cropHeight = previewSizeH;
            transform.translateX = 0;
            transform.translateY = 0;
        } else {
            // Continuing the example with a rotated 1080x1920 frame: cropWidth = round(0.4 * 1080)
            // = 432 and cropHeight = round(0.4 * 1920) = 768.
            cropWidth = Math.round((rightPercent - leftPercent) * previewSizeW);
            cropHeight = Math.round((bottomPercent - topPercent) * previewSizeH);
            transform.translateX = (-Math.round(leftPercent * previewSizeW));
            // The vertical offset is measured from the bottom edge using 1 - bottomPercent. In the
            // example it is -round(0.5 * 1920) = -960, and translateX is -432.
            transform.translateY = (-Math.round((1 - bottomPercent) * previewSizeH));
        }
        cropSize.set(cropWidth, cropHeight);
        // The transform always spans the full rotated preview, even when cropping, so the crop is
        // an offset window inside it.
        transform.width = previewSizeW;
        transform.height = previewSizeH;
    }

    /**
     * 矫正预览纹理方向。
     */
    private void correctOrientation() {
        correctedOrientation = orientation;
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "corrected orientation:" + correctedOrientation);
        }
    }

    /**
     * 更新预览纹理方向
     */
    public void processOrientation(int orientation) {
        // A repeated value returns early. Because the field starts at 0, calling
        // processOrientation(0) on a fresh instance changes and logs nothing.
        if (this.orientation == orientation) {
            return;
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "new processOrientation:" + orientation);
        }
        this.orientation = orientation;
        correctOrientation();
    }

    public void setPreviewTextureSize(int w, int h) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "setPreviewTextureSize width:" + w + " height:" + h);
        }
        // Writes into the held previewSize object rather than replacing it, so references from
        // getPreviewSize see the change.
        previewSize.width = w;
        previewSize.height = h;
    }

    public void setValidRect(RectF newValidRect) {
        // RectF.set copies the four values, so later edits to the caller's rect do not reach this
        // field.
        validRect.set(newValidRect);
    }

    public void setPreviewSize(Size previewSize) {
        // Only the width and height are taken; the given Size object itself is not kept.
        setPreviewTextureSize(previewSize.width, previewSize.height);
    }

    public void setEnableCropOutputTexture(boolean enableCropOutputTexture) {
        this.enableCropOutputTexture = enableCropOutputTexture;
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "CameraPreviewInfoManager setEnableCropOutputTexture :" + enableCropOutputTexture);
        }
    }

    public boolean isCropOutputTexture() {
        return enableCropOutputTexture;
    }

    public Size getCropSize() {
        // Returns the live object, which the next updateCrop overwrites in place.
        return cropSize;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getCorrectedOrientation() {
        return correctedOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public Size getOutputSize() {
        return outputSize;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public void updateCrop() {
        //如果rect为空，默认为整块图像区域
        if (validRect.width() == 0 || validRect.height() == 0) {
            // width() is right minus left, so only an exactly zero width or height is replaced by
            // the full unit rect; an inverted rect passes through.
            validRect.left = 0;
            validRect.right = 1;
            validRect.bottom = 1;
            validRect.top = 0;
        }
        int orientation = getOrientation();
        RectF rect = getValidRect();
        // Passes orientation rather than correctedOrientation; correctOrientation keeps them
        // equal.
        computeCropRect(getPreviewSize(), rect, orientation);
    }

    public Transform getTransform() {
        return transform;
    }
    public Size getPreviewSize() {
        return previewSize;
    }

    public RectF getValidRect() {
        return validRect;
    }

}
