// Stand-in for the liveness SDK's image helper (com.alibaba.security.biometrics.face.auth), vendor code: an NV21
// camera frame from the front camera (turned 270 degrees) as an upright Bitmap.
package com.alibaba.security.biometrics.face.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class FaceImageUtil {
    public static Bitmap toFaceUpBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(270);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }
}
