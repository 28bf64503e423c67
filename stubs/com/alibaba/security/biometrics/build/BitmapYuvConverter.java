// Stand-in for the liveness SDK's image converter (com.alibaba.security.biometrics.build), vendor code: a Bitmap
// into YUV 4:2:0, NV21 (V before U) or NV12.
package com.alibaba.security.biometrics.build;

import android.graphics.Bitmap;

public class BitmapYuvConverter {
    public static void convert(byte[] out, Bitmap bitmap, boolean nv21) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int uv = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[j * width + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0 && uv + 1 < out.length) {
                    int u = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    int v = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    out[uv++] = (byte) (nv21 ? v : u);
                    out[uv++] = (byte) (nv21 ? u : v);
                }
            }
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
