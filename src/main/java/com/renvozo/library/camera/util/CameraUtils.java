package com.renvozo.library.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;

/**
 * Camera helpers: the device's cameras and a taken picture as a Bitmap.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    public static boolean hasMultipleCameras(Context context) {
        return Camera.getNumberOfCameras() > 1;
    }

    public static boolean isFrontCameraSupported(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rotation that turns a frame of the back or front camera upright at the given device
     * orientation, from that camera's sensor orientation; 0 when the device has no such camera.
     */
    public static int getFrameRotation(boolean backFacing, int deviceOrientation) {
        int facing = backFacing ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return backFacing ? (info.orientation - deviceOrientation + 360) % 360
                        : (360 - (info.orientation + deviceOrientation) % 360) % 360;
            }
        }
        return 0;
    }

    /**
     * Decodes the picture's JPEG, turned upright by its rotation and mirrored when asked; null when
     * there is no picture.
     */
    @Nullable
    public static Bitmap toBitmap(MTCamera.PictureInfo info) {
        if (info == null || info.data == null || info.data.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(info.data, 0, info.data.length);
        if (bitmap == null || (info.rotation % 360 == 0 && !info.needMirror)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(info.rotation);
        if (info.needMirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }
}
