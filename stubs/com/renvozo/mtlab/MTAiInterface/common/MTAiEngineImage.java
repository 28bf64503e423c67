/* Stand-in for the AI engine's native image holder: an ARGB copy of the picture that the engine reads. */
package com.renvozo.mtlab.MTAiInterface.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class MTAiEngineImage {
    private final Bitmap bitmap;

    private MTAiEngineImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap) {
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
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        buffer.rewind();
        return buffer;
    }
}
