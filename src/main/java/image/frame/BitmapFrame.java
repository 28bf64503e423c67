/*
 * FrameInfo backed by a Bitmap plus a rotation angle; width and height are read from the bitmap on
 * each call, so it must be non-null by then.
 */
package image.frame;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class BitmapFrame implements FrameInfo {
    /**
     * 图片数据
     */
    private Bitmap bitmap;
    /**
     * 图片旋转的角度
     */
    private int rotation;

    public BitmapFrame(@NonNull Bitmap bitmap , int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }


    @Override
    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
