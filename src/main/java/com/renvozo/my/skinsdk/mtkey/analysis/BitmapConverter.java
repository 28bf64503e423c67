/*
 * Converts engine images into Android bitmaps: a one-byte-per-pixel mask is copied into ALPHA_8
 * and redrawn as an opaque 720-pixel-wide image, while a four-byte image is copied into ARGB_8888
 * at its own size.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.my.skinsdk.util.BitmapUtil;

public final class BitmapConverter {

    /**
     * Both sides are scaled and rounded, e.g. 1000x750 at 0.72 gives 720x540; the source is
     * recycled only after a successful draw, and a failed allocation returns null.
     */
    private static Bitmap scaleBitmap(Bitmap src, float ratio) {
        if (!BitmapUtil.isAvailable(src)) {
            return null;
        }
        int dWidth = Math.round(src.getWidth() * ratio);
        int dHeight = Math.round(src.getHeight() * ratio);
        Bitmap bmpDst = null;
        try {
            bmpDst = Bitmap.createBitmap(dWidth, dHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpDst);
            // An ALPHA_8 source is drawn in the paint's colour, so mask alpha becomes white on
            // this black fill.
            canvas.drawColor(Color.BLACK);
            canvas.scale(ratio, ratio);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(src, 0, 0, paint);
            BitmapUtil.recycleSafely(src);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bmpDst;
    }

    static Bitmap alphaImageToBitmap(MTAiEngineImage img){
        if(img != null){
            try {
                Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ALPHA_8);
                // A buffer shorter than width times height bytes, or a zero size, throws and is
                // caught, giving null.
                bitmap.copyPixelsFromBuffer(img.getImageByteBuffer());
                return scaleBitmap(bitmap, 720f / (float) bitmap.getWidth());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    static Bitmap imageToBitmap(MTAiEngineImage img){
        Bitmap bitmap = null;
        if (img != null){
            try {
                // Assigned before the copy, so a failed copy still returns an empty bitmap of the
                // image's size.
                bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(img.getImageByteBuffer());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
