package com.renvozo.library.camera.yuvutil;

/**
 * NV21 frames (a width x height luma plane, then interleaved V/U at half size).
 */
public final class YuvUtils {
    private YuvUtils() {
    }

    /**
     * Copies the width x height area at (left, top) of the NV21 frame src (srcWidth x srcHeight)
     * into dst as an NV21 frame of its own. Offsets and sizes are even.
     */
    public static void crop(byte[] src, int srcWidth, int srcHeight, byte[] dst, int top, int left, int width, int height) {
        for (int row = 0; row < height; row++) {
            System.arraycopy(src, (top + row) * srcWidth + left, dst, row * width, width);
        }
        int srcChroma = srcWidth * srcHeight;
        int dstChroma = width * height;
        for (int row = 0; row < height / 2; row++) {
            System.arraycopy(src, srcChroma + (top / 2 + row) * srcWidth + left, dst, dstChroma + row * width, width);
        }
    }
}
