/*
 * Decodes an encoded image byte array into an ARGB_8888 bitmap. It returns null instead of failing
 * when the input is null, cannot be decoded, or needs more memory than is available.
 */
package com.renvozo.seine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BitmapDecoder {
    public static Bitmap decode(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        // Wraps the whole array in a stream; an empty array reaches BitmapFactory, which returns
        // null.
        return decodeStream(new ByteArrayInputStream(buffer, 0, buffer.length));
    }

    private static Bitmap decodeStream(InputStream in) {
        if (in == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            //防止android系统对图片进行自动scale
            options.inScaled = false;
            // Four bytes per pixel, so a 640x480 image takes 640*480*4 = 1,228,800 bytes.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The Rect only receives padding information and is then discarded. A null result from
            // BitmapFactory is returned unchanged.
            bitmap = BitmapFactory.decodeStream(in, new Rect(), options);
        } catch (OutOfMemoryError error) {
            // Running out of memory is caught and logged here, which leaves bitmap null.
            Logger.log(error);
        }
        return bitmap;
    }
}
