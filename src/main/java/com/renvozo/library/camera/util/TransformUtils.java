package com.renvozo.library.camera.util;

import android.opengl.Matrix;

/**
 * The 4x4 matrix that turns a camera frame upright: rotated by its rotation, and flipped
 * horizontally when asked.
 */
public final class TransformUtils {
    private TransformUtils() {
    }

    public static float[] computeTransform(boolean flip, int rotation) {
        float[] matrix = new float[16];
        Matrix.setRotateM(matrix, 0, rotation, 0, 0, 1);
        if (flip) {
            Matrix.scaleM(matrix, 0, -1, 1, 1);
        }
        return matrix;
    }
}
