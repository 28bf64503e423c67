/*
 * Stand-in for the effect core's native image (a vendor SDK, not served): the pixels are held in an
 * Android Bitmap instead of native memory; nativeInstance() is 0, as no native core is loaded.
 */
package com.renvozo.core.types;

import android.graphics.Bitmap;

public class NativeBitmap {
    private Bitmap image;

    public static NativeBitmap createBitmap() {
        return new NativeBitmap();
    }

    /** Keeps a copy of the image, so the caller may recycle its own. */
    public void setImage(Bitmap image) {
        this.image = image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A copy of the pixels as a new Bitmap, or null when empty. */
    public Bitmap getImage() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    /** Forgets cached state after the pixels were written from outside. */
    public void invalidate() {
    }

    public void recycle() {
        if (image != null) {
            image.recycle();
            image = null;
        }
    }

    public long nativeInstance() {
        return 0L;
    }
}
