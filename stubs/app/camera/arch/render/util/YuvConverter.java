/*
 * Stand-in for the camera render SDK's native frame converter (not served): turns an NV21 frame
 * into RGBA at the given size, turned clockwise by rotate and mirrored as asked.
 */
package app.camera.arch.render.util;

public final class YuvConverter {
    private YuvConverter() {
    }

    /**
     * rgba receives outWidth x outHeight pixels (outHeight x outWidth when rotate is 90 or 270);
     * scratch is working room the native converter needs and is not used here.
     */
    public static void convert(byte[] nv21, byte[] rgba, int width, int height, int outWidth, int outHeight,
                               int rotate, boolean mirrorHorizontal, boolean mirrorVertical, byte[] scratch) {
        boolean turned = rotate == 90 || rotate == 270;
        int dstWidth = turned ? outHeight : outWidth;
        int dstHeight = turned ? outWidth : outHeight;
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int mx = mirrorHorizontal ? dstWidth - 1 - x : x;
                int my = mirrorVertical ? dstHeight - 1 - y : y;
                int u;
                int v;
                if (rotate == 90) {
                    u = my;
                    v = outHeight - 1 - mx;
                } else if (rotate == 180) {
                    u = outWidth - 1 - mx;
                    v = outHeight - 1 - my;
                } else if (rotate == 270) {
                    u = outWidth - 1 - my;
                    v = mx;
                } else {
                    u = mx;
                    v = my;
                }
                int sx = u * width / outWidth;
                int sy = v * height / outHeight;
                int luma = nv21[sy * width + sx] & 0xFF;
                int chroma = width * height + (sy / 2) * width + (sx & ~1);
                int cr = (nv21[chroma] & 0xFF) - 128;
                int cb = (nv21[chroma + 1] & 0xFF) - 128;
                int i = (y * dstWidth + x) * 4;
                rgba[i] = (byte) clamp(luma + 1.402f * cr);
                rgba[i + 1] = (byte) clamp(luma - 0.344f * cb - 0.714f * cr);
                rgba[i + 2] = (byte) clamp(luma + 1.772f * cb);
                rgba[i + 3] = (byte) 0xFF;
            }
        }
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
