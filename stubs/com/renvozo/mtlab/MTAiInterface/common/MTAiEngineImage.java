/* Stand-in for the AI engine's native image holder: an ARGB copy of the picture that the engine reads. */
package com.renvozo.mtlab.MTAiInterface.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;

public class MTAiEngineImage implements Cloneable {
    private final Bitmap bitmap;
    /** A mask's own bytes, one a pixel; null for a picture. */
    private byte[] maskBytes;

    private MTAiEngineImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap) {
        return new MTAiEngineImage(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * A frame's bytes: format 1 is RGBA with stride bytes a row, any other format starts with a
     * luminance plane (NV21) of stride bytes a row, kept as grey.
     */
    public static MTAiEngineImage createImageFromFormatByteArray(int width, int height, byte[] data, int format, int orientation, int stride) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (format == 1) {
                    int i = y * stride + x * 4;
                    pixels[y * width + x] = Color.argb(data[i + 3] & 0xFF, data[i] & 0xFF, data[i + 1] & 0xFF, data[i + 2] & 0xFF);
                } else {
                    int l = data[y * stride + x] & 0xFF;
                    pixels[y * width + x] = Color.rgb(l, l, l);
                }
            }
        }
        return new MTAiEngineImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    public static MTAiEngineImage createImageFromFormatByteBuffer(int width, int height, ByteBuffer buffer, int format, int orientation, int stride) {
        byte[] data = new byte[buffer.capacity()];
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        copy.get(data);
        return createImageFromFormatByteArray(width, height, data, format, orientation, stride);
    }

    /** A one-byte-a-pixel mask (its buffer holds width x height bytes); its picture is white at the mask's alpha. */
    public static MTAiEngineImage createImageFromAlphaBytes(int width, int height, byte[] alpha) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.argb(alpha[i] & 0xFF, 255, 255, 255);
        }
        MTAiEngineImage image = new MTAiEngineImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        image.maskBytes = alpha;
        return image;
    }

    /**
     * A copy holding its own copy of the pixels.
     */
    @Override
    public MTAiEngineImage clone() {
        return new MTAiEngineImage(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getOrientation() {
        return 1;
    }

    public ByteBuffer getImageByteBuffer() {
        if (maskBytes != null) {
            return ByteBuffer.wrap(maskBytes.clone());
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        buffer.rewind();
        return buffer;
    }
}
