package com.renvozo.library.camera.util;

import android.graphics.RectF;

/**
 * Rectangles in the unit square (0..1 on both axes).
 */
public final class RectUtil {
    private RectUtil() {
    }

    /**
     * Writes into dst the rectangle src turned clockwise by rotation (0, 90, 180 or 270) inside the
     * unit square.
     */
    public static void rotateRect(int rotation, RectF src, RectF dst) {
        switch (rotation) {
            case 90:
                dst.set(1 - src.bottom, src.left, 1 - src.top, src.right);
                break;
            case 180:
                dst.set(1 - src.right, 1 - src.bottom, 1 - src.left, 1 - src.top);
                break;
            case 270:
                dst.set(src.top, 1 - src.right, src.bottom, 1 - src.left);
                break;
            default:
                dst.set(src);
                break;
        }
    }
}
