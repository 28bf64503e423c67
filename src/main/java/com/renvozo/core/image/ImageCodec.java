/*
 * Contract for turning image paths or bytes into Android or native bitmaps, saving bitmaps in a
 * chosen format, and reading an image's size and orientation; DefaultImageCodec implements it.
 */
package com.renvozo.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;

public interface ImageCodec {

    /**
     * DefaultImageCodec takes its AssetManager from this Context and needs it before loading any
     * path that is not a file on disk.
     */
    public void init(Context context);

    public NativeBitmap loadNativeBitmap(String path,
                                         int maxSize,
                                         boolean autoOrientation,
                                         boolean bAlpha);

    public Bitmap loadBitmap(String path,
                             int maxSize,
                             boolean autoOrientation,
                             boolean bAlpha);


    public Bitmap decodeBitmap(byte[] data,
                               int maxSize,
                               boolean autoOrientation,
                               boolean bAlpha);

    public NativeBitmap loadNativeBitmap(byte[] data,
                                         int maxSize,
                                         boolean autoOrientation,
                                         boolean bAlpha);

    /**
     * In DefaultImageCodec the three-argument form saves as JPEG.
     */
    public boolean saveBitmap(NativeBitmap bitmap,
                              String path,
                              int quality);

    public boolean saveBitmap(NativeBitmap bitmap,
                              String path,
                              int quality,
                              ImageInfo.ImageFormat format);

    public boolean saveBitmap(Bitmap bitmap,
                              String path,
                              int quality,
                              ImageInfo.ImageFormat format);


    /**
     * When reserveOrientation is true, DefaultImageCodec fills in the EXIF orientation, but only
     * for files on disk.
     */
    public ImageInfo readInfo(String path, boolean reserveOrientation);

    public ImageInfo readInfo(byte[] data, boolean reserveOrientation);
}
