/*
 * Static helpers for bitmaps: scaling, saving to a file, reading image bounds without decoding
 * pixels, decoding with the EXIF orientation applied, and recycling. scale and decodeOriented
 * replace their input with a new bitmap and recycle the old one, so callers must use only the
 * returned reference afterwards. getExifOrientation reads the EXIF tag that decodeOriented
 * switches on to build its transform matrix.
 */
package com.renvozo.skinwebview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 操作 Bitmap 的工具类。该类提供一些常用 Bitmap 操作的封装。
 *
 */
public final class BitmapUtils {

    /**
     * Sizes are rounded, so 101x50 at 0.5 becomes 51x25. A size equal to the source returns the
     * same bitmap untouched. Returns null for an unusable input, or when allocating the new bitmap
     * runs out of memory; in that case the source is not recycled.
     */
    public static Bitmap scale(final Bitmap bitmap, final float factory) {
        Bitmap output = null;

        if (isUsable(bitmap)) {
            final int dstWidth = Math.round(bitmap.getWidth() * factory);
            final int dstHeight = Math.round(bitmap.getHeight() * factory);

            if (dstWidth == bitmap.getWidth() && dstHeight == bitmap.getHeight()) {
                output = bitmap;
            } else {
                try {
                    Bitmap.Config config = bitmap.getConfig();
                    if (null == config) {
                        // A bitmap that reports no config is drawn into ARGB_8888.
                        config = Bitmap.Config.ARGB_8888;
                    }

                    output = Bitmap.createBitmap(dstWidth, dstHeight, config);

                    final Canvas canvas = new Canvas(output);
                    // Scaling the canvas lets a draw at 0,0 fill the smaller or larger target, and
                    // the filter flag smooths the resampling.
                    canvas.scale(factory, factory);
                    canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

                    recycle(bitmap);
                } catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        return output;
    }

    /**
     * 判断图片是否可用。
     *
     * @param bitmap 待判断图片。
     * @return 如果是可用图片返回true，否则返回false。
     */
    public static boolean isUsable(final Bitmap bitmap) {
        return (bitmap != null) && (!bitmap.isRecycled());
    }

    /**
     * 保存图片到指定目录下
     *
     * @param filePath 图片的完整路径，eg: xx/xxx/xx.jpg
     */
    public static boolean saveToFile(final Bitmap bitmap, final String filePath, final Bitmap.CompressFormat compressFormat) {
        final File dstFile = new File(filePath);
        try {
            // An existing file makes createNewFile return false without an exception, and the
            // stream below overwrites it. The parent directory must already exist.
            dstFile.createNewFile();
        } catch (final IOException e) {
            Logger.logThrowable(e);
            return false;
        }
        final FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(dstFile);
        } catch (final FileNotFoundException e) {
            Logger.logThrowable(e);
            return false;
        }
        // Quality is fixed at 100; lossless formats such as PNG ignore it.
        bitmap.compress(compressFormat, 100, fileOutputStream);
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (final IOException e) {
            Logger.logThrowable(e);
            return false;
        }

        return true;
    }

    /**
     * 获取图片实际大小(只解码边界,节省内存)
     */
    public static int[] getImageSize(String imagePath) {
        // Returns {width, height}. Both stay -1 for a null path, and BitmapFactory also reports -1
        // when the file cannot be decoded.
        int[] size = new int[2];
        Arrays.fill(size, -1);

        if (imagePath == null) {
            return size;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        size[0] = options.outWidth; // 图片宽
        size[1] = options.outHeight; // 图片高

        return size;
    }

    /**
     * 生成校正过方向的图片.
     */
    public static Bitmap decodeOriented(String imagePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);// 此时返回的bitmap为null
        opt.inSampleSize = 1;
        // The same options object is reused for the full decode, so bounds-only mode must be
        // switched off or no pixels would be returned.
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, opt);
        } catch (Exception e) {
            return null;
        }

        // A missing or unreadable tag counts as NORMAL and leaves the bitmap unchanged.
        int orientation = getExifOrientation(imagePath);

        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix m = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    m.preRotate(180);
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_270: {
                    m.preRotate(270);
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_90: {
                    m.preRotate(90);
                    break;
                }

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                    m.preScale(-1, 1);
                    break;
                }

                // The pre* calls apply to points before the steps already set. So TRANSPOSE
                // rotates and then mirrors, while TRANSVERSE mirrors and then rotates. Swapping the
                // order gives the other diagonal flip.
                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    m.preScale(-1, 1);
                    m.preRotate(90);
                    break;
                }

                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    m.preRotate(90);
                    m.preScale(-1, 1);
                    break;
                }

                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    m.preScale(1, -1);
                    break;
                }
            }

            Bitmap old = bitmap;
            // createBitmap places the transformed bounds at the origin, so rotating or mirroring
            // about 0,0 needs no extra translate. Filtering is on whenever the matrix changes
            // anything.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, !m.isIdentity());
            // With an identity matrix, createBitmap may return the same bitmap, which must then
            // not be recycled.
            if (bitmap != old) {
                old.recycle();
            }
        }

        return bitmap;
    }

    /**
     * Does nothing for null or already-recycled bitmaps.
     */
    public static void recycle(final Bitmap bitmap) {
        if (isUsable(bitmap)) {
            bitmap.recycle();
        }
    }

    private static int getExifOrientation(final String path) {
        int rotate = ExifInterface.ORIENTATION_NORMAL;
        try {
            final int iExifFlag = Integer.parseInt(new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION));
            // A missing tag makes getAttribute return null, parseInt throws, and NORMAL is kept;
            // the undefined value 0 is also mapped to NORMAL.
            rotate = iExifFlag == 0 ? ExifInterface.ORIENTATION_NORMAL : iExifFlag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }
}
