/*
 * Static helpers that decode image files into Bitmaps and transform them. Decoding reads only the
 * header first and derives inSampleSize from those bounds through computeSampleSize and
 * computePowerOfTwoSampleSize. It then decodes the pixels and applies the EXIF orientation from
 * readExifOrientation through applyExifOrientation. Most transforms draw into a newly allocated
 * bitmap and, when their recycle flag is set, recycle the input. Several return null instead of
 * throwing when the input is null or recycled, or when memory runs out. Nothing is shared between
 * calls beyond two constants.
 */
package com.renvozo.my.skinsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 一些对Bitmap操作的通用封装
 */
public class BitmapUtil {
    /**
     * Pixel cap for extractThumbnail, which raises inSampleSize until width × height /
     * inSampleSize² fits; 1440 × 1920 = 2,764,800.
     */
    private static final int MAX_PIXEL_COUNT = 2764800; //1440x1920
    private static final String TAG = "BitmapUtil";

    /**
     * 计算bitmap在给定的限定区域内的缩放值
     *
     * @param srcWidth    bitmap原始宽度
     * @param srcHeight   bitmap原始高度
     * @param dstWidth    给定的目标宽度
     * @param dstHeight   给定的目标高度
     * @param minOrMax    是否是最小缩放值，即bitmap在由给定限定区域的的矩形范围内
     * @return 对应的缩放值
     */
    public static float computeScale(float srcWidth, float srcHeight, float dstWidth, float dstHeight, boolean minOrMax) {
        // Both ratios are source over target, so a larger value means more shrinking: a 200×100
        // source and a 50×50 target give xScale 4 and yScale 2, returning 2 when minOrMax is true
        // and 4 otherwise.
        float xScale = srcWidth / dstWidth, yScale = srcHeight / dstHeight;
        return minOrMax ? Math.min(xScale, yScale) : Math.max(xScale, yScale);
    }


    public static float getAspectRatio(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // Gives 0 when the header pass yields no positive height, e.g. for a missing or
        // undecodable file.
        return h > 0 ? (float) w / h : 0;
    }

    /**
     * lowerBound is the smallest factor that brings the pixel count down to maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. A value of -1
     * disables a limit and makes upperBound 128. On conflict the pixel limit wins; when both
     * limits are given and compatible, upperBound is returned. Example: 4000×3000 with a budget of
     * 1,000,000 and no side limit gives ceil(sqrt(12)) = 4.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) (Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels)));

        int upperBound = (minSideLength == -1) ? 128 :
                (int) (Math.min(Math.floor(w / (double) minSideLength), Math
                        .floor(h / (double) minSideLength)));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : upperBound;
    }

    private static Bitmap.Config getConfigOrDefault(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }


    /**
     * 对bitmap进行旋转，不会回收原bitmap
     *
     * @param bitmap  待旋转的图像
     * @param degrees 旋转的角度，可以是负数
     * @return 旋转后的图像
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        return rotateRecycling(bitmap, degrees, false);
    }

    /**
     * createBitmap fits the rotated content into its bounding box, so 100×50 turned 90 degrees
     * becomes 50×100. The recycle step runs even after an OutOfMemoryError, so with recycle true a
     * failed rotation returns null with the source already recycled.
     */
    public static Bitmap rotateRecycling(Bitmap bitmap, float degrees, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return null;
        }
        Bitmap ret = null;
        try {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError error) {

        }
        if (recycle) {
            recycleSafely(bitmap);
        }
        return ret;
    }

    /**
     * 矩形裁剪
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        return cropRecycling(bitmap, x, y, width, height, false);
    }

    /**
     * 矩形裁剪,并根据是否回收标志，决定是否回收原始bitmap
     *
     * @param bitmap  待裁剪的图像
     * @param x       矩形区域的左上角x坐标
     * @param y       矩形区域的左上角y坐标
     * @param width   裁剪区域的宽度
     * @param height  裁剪区域的高度
     * @param recycle 是否回收原始图像
     * @return 裁剪后的图像
     */
    public static Bitmap cropRecycling(Bitmap bitmap, int x, int y,
                                       int width, int height, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return null;
        }
        Bitmap ret = null;
        try {
            int bmpWidth = bitmap.getWidth();
            // Overhang past the right or bottom edge is trimmed. On a 100-pixel-wide bitmap, x 80
            // with width 50 becomes width 20, while x 120 gives -20, clamped to 0, so null is
            // returned below without recycling.
            if (x + width > bmpWidth) {
                width = bmpWidth - x;
                if (width < 0) {
                    width = 0;
                }
            }
            int bmpHeight = bitmap.getHeight();
            if (y + height > bmpHeight) {
                height = bmpHeight - y;
                if (height < 0) {
                    height = 0;
                }
            }

            if (width == 0 || height == 0) {
                return null;
            }
            // Keeps the source config and density, and copies the sub-rectangle 1:1 by drawing it
            // into the new bitmap.
            ret = Bitmap.createBitmap(width, height, getConfigOrDefault(bitmap));
            ret.setDensity(bitmap.getDensity());

            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, new Rect(x, y, x + width, y + height),
                    new Rect(0, 0, width, height), paint);

            // Sits inside the try after drawing, so an OutOfMemoryError on allocation returns null
            // and leaves the source unrecycled.
            if (recycle) {
                recycleSafely(bitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 拉伸图像到指定大小，不精确缩放,根据是否回收原始图像的标志，决定是否回收原始bitmap
     *
     * @param bitmap  待缩放的图像
     * @param width   目标宽度
     * @param height  目标高度
     * @param recycle 是否回收原始图像
     * @return 目标图像
     */
    public static Bitmap scaleTo(Bitmap bitmap, int width, int height, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return null;
        }
        Bitmap ret = null;
        try {
            // Stretches the whole source to width × height, ignoring aspect ratio; a non-positive
            // size makes createBitmap throw IllegalArgumentException, which this catch does not
            // handle.
            ret = Bitmap.createBitmap(width, height, getConfigOrDefault(bitmap));
            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, width, height), paint);
            if (recycle) {
                recycleSafely(bitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据图片的ExifInterface 值调整对应的图像方向，根据是否回收标志决定是否回收原始图像
     *
     * @param bitmap      待调整的图像
     * @param orientation 图像的方向
     * @param recycle     是否回收原始图像
     * @return 调整后的图像，方向为正常时返回null
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation, boolean recycle) {
        // Returns null, not the input, for ORIENTATION_NORMAL, so callers keep their own bitmap in
        // that case; decodeBitmap only calls this for other values.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return null;
        }
        Matrix m = new Matrix();
        // Pre-operations apply to points in reverse call order: TRANSVERSE mirrors then rotates 90
        // degrees, while TRANSPOSE, through the fall-through, rotates then mirrors.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // flip horizontal
                m.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                m.preRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // flip vertical
                m.preScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // transverse
                m.preRotate(90);
                m.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // transpose: falls through, so the rotate-90 below joins the mirroring
                m.preScale(-1, 1);
            case ExifInterface.ORIENTATION_ROTATE_90:
                m.preRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                m.preRotate(270);
                break;
            // Unrecognised codes leave the matrix as identity, which gives an unfiltered copy
            // below.
            default:
                break;
        }

        Bitmap oriented;
        // Without a matrix, createBitmap may return the source object itself, which is why the
        // recycling below checks oriented != bitmap.
        if (m.isIdentity()) {
            oriented = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), null, false);
        } else {
            oriented = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        if (recycle && oriented != bitmap) {
            bitmap.recycle();
        }
        return oriented;
    }

    /**
     * 将两个bitmap混合，混合方式为DST_IN < 即 保留 src 在 dst中的交集，并根据dst的透明度作为最终的bitmap的透明度，不改变src的颜色，
     * 最后的图像大小为src的大小
     *
     * @param src     原始图片
     * @param dst     目标图片，主要使用此图片的透明通道
     * @param recycle 是否回收原始图像，默认为false则不回收
     * @return 返回混合后的图像
     */

    public static Bitmap applyMask(Bitmap src, Bitmap dst, boolean recycle) {
        if (!isAvailable(src) || !isAvailable(dst)) {
            return null;
        }
        Paint maskPaint = new Paint();
        // With DST_IN, the pixels already on the canvas (src) are kept and multiplied by the alpha
        // of the bitmap drawn with this paint (dst), leaving the src colours unchanged.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(src, null, new Rect(0, 0, src.getWidth(), src.getHeight()), null);
        // dst is drawn at its own size from the top-left corner, not stretched to src; the result
        // is always ARGB_8888 at the size of src.
        canvas.drawBitmap(dst, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), maskPaint);

        if (recycle) {
            recycleSafely(src);
            recycleSafely(dst);
        }

        return resultBitmap;
    }

    /**
     * 根据原始图像生成一张最大的正方形图，若原始图像 width == height 则直接返回原图
     *
     * @param src     原始图片
     * @param recycle 是否回收原始图像
     * @return 生成的图像
     */
    public static Bitmap cropToSquare(Bitmap src, boolean recycle) {
        int width = src.getWidth();
        int height = src.getHeight();

        // A square input comes back as the same object and is not recycled, even with recycle
        // true.
        if (width == height) {
            return src;
        }
        // The square is centred: a 400×300 source gives size 300 and a shift of (-50, 0), dropping
        // 50 columns on each side. An odd difference loses its extra pixel on the right or bottom.
        int size = Math.min(width, height);

        Bitmap result = Bitmap.createBitmap(size, size, getConfigOrDefault(src));

        Canvas canvas = new Canvas(result);
        // 在将要绘制的内容上移动相应的位移，然后在移动后的坐标系统中绘制
        canvas.translate((size - width) / 2, (size - height) / 2);
        canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (recycle) {
            src.recycle();
        }

        return result;
    }



    /**
     * 将Drawable转为Bitmap
     *
     * @param drawable 需要转换的Drawable
     * @return 与Drawable 相同大小的位图，若图像不透明，图片格式将为RGB_565
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables get RGB_565, at two bytes per pixel instead of four; others get
        // ARGB_8888 to keep alpha. The drawable needs a positive intrinsic width and height, since
        // createBitmap rejects the -1 that size-less drawables report. setBounds also changes the
        // drawable's own bounds.
        final Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        final Bitmap bitmap =
                Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        config);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取给定矩形区域内的对应的图像，通过设置inSampleSize 值
     */
    public static Bitmap decodeWithinArea(String pathName, int maxWidth, int maxHeight) {
        // Only the pixel budget maxWidth × maxHeight is used, not the shape of the box: a
        // 1000×1000 box and a 4000×3000 file give sample size 4 and a 1000×750 bitmap.
        return decodeBitmap(pathName, -1, maxWidth * maxHeight, -1);
    }

    /**
     * The first decodeFile, with inJustDecodeBounds, only fills outWidth and outHeight; the second
     * decodes the pixels. A positive inSampleSize overrides the computed one, while 0 or -1 lets
     * the bounds decide. An exception thrown while decoding returns null.
     */
    private static Bitmap decodeBitmap(String pathName, int minSideLength, int maxNumOfPixels, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //直接返回null，但是配置信息将会被填充
        BitmapFactory.decodeFile(pathName, options);
        if (inSampleSize > 0) {
            options.inSampleSize = inSampleSize;
        } else {
            options.inSampleSize = computePowerOfTwoSampleSize(options, minSideLength, maxNumOfPixels);
        }
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Exception e) {
            return null;
        }
        // Orientation is read separately from the same path; any non-normal value is applied to a
        // new bitmap and the decoded one is recycled.
        int orientation = readExifOrientation(pathName);
        boolean useContentUri = orientation != ExifInterface.ORIENTATION_NORMAL;

        return !useContentUri ? bitmap : applyExifOrientation(bitmap, orientation, true);
    }

    /**
     * Loops only to retry after an OutOfMemoryError; every other path returns. It gives null for
     * an empty path, an unreadable header or a failed decode.
     */
    public static Bitmap extractThumbnail(
            String filePath, int width, int height, boolean crop) {

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        while (true) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(filePath, options);
                if (options.outHeight > 0 && options.outWidth > 0) {
                    int srcHeight = options.outHeight;
                    int srcWidth = options.outWidth;
                    // beX compares heights and beY compares widths, each as source over target: a
                    // file 4000 wide and 3000 high with a 400×400 target gives beX 7.5 and beY 10.
                    double beX = 1.0 * srcHeight / height;
                    double beY = 1.0 * srcWidth / width;
                    // With crop the larger ratio is taken, otherwise the smaller; the cast
                    // truncates it, so the example gives inSampleSize 10 with crop and 7 without.
                    double be = (crop ? (beX < beY) : (beX > beY)) ? beY : beX;
                    options.inSampleSize = (int) be;
                    if (options.inSampleSize <= 1) {
                        options.inSampleSize = 1;
                    }
                    // 限制解码后的像素数不超过 1440x1920
                    while ((options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize)) > MAX_PIXEL_COUNT) {
                        // Steps by one, not by doubling; in the example 12,000,000 / 49 = 244,897
                        // is already below the cap.
                        options.inSampleSize += 1;
                    }
                    Log.d(TAG, "extractThumbNail: extract beX = " +
                            beY + ", beY = " + beX + ",inSampleSize = " + options.inSampleSize);
                    options.inJustDecodeBounds = false;


                    bitmap = BitmapFactory.decodeFile(filePath, options);
                    if (bitmap == null) {
                        Log.e(TAG, "bitmap decode failed");
                        return null;
                    }
                    // Keeps the target side of the dominant ratio and shrinks the other to match
                    // the source shape: beY 10 > beX 7.5, so height becomes 3000 / 10 = 300, for a
                    // 400×300 result.
                    if (crop) {
                        if (beY > beX) {
                            height = (int) (srcHeight / beY);
                        } else {
                            width = (int) (srcWidth / beX);
                        }
                    }
                    // createScaledBitmap may return its input when the size already matches, so
                    // the decoded bitmap is recycled only when a separate copy exists.
                    Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    if (temp != null && temp != bitmap) {
                        bitmap.recycle();
                        bitmap = temp;
                    }
                    return bitmap;
                }
                return null;
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "decode bitmap failed: " + e.getMessage());
                if (bitmap != null) {
                    bitmap.recycle();
                }
                // 以减半且宽高互换后的尺寸重试
                int halfHeight = height / 2;
                // A 400×300 target becomes 150 wide and 200 high on the retry.
                height = width / 2;
                width = halfHeight;
                continue;
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath,
                                     Bitmap.CompressFormat format) {
        File fs = new File(filePath);
        try {
            // A false result for an existing file is ignored, and the stream below overwrites that
            // file. An IOException here, e.g. from a missing parent directory, returns false.
            fs.createNewFile();
        } catch (IOException e) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(fs)) {
            // Lossless formats such as PNG ignore the quality of 100; the stream is closed by
            // try-with-resources.
            boolean compressed = bitmap.compress(format, 100, fos);
            fos.flush();
            return compressed;
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 计算inSampleSize：初始值不大于8时取不小于它的最小2的幂，否则向上取整到8的倍数
     *
     * @param options        像素信息
     * @param minSideLength  最短边长度，-1 表示不限制
     * @param maxNumOfPixels 最大像素数，-1 表示不限制
     * @return 采样率
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options,
                                                  int minSideLength, int maxNumOfPixels) {
        // Examples: a raw factor of 3 rounds up to 4, 8 stays 8, 9 becomes (9 + 7) / 8 * 8 = 16,
        // and 0 or 1 give 1.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }


    /**
     * 按比例缩放图像，并根据是否回收标志，决定是否回收原始bitmap
     *
     * @param bitmap     待缩放的图像
     * @param scaleRatio 缩放比例
     * @param recycle    是否回收原始图像
     * @return 缩放后的图像，比例不改变尺寸时返回原图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleRatio, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return null;
        }
        // Sizes round to the nearest pixel: 100×80 at 0.5 gives 50×40. If rounding leaves both
        // sides unchanged, e.g. at ratio 1.004, the input comes back and is not recycled even with
        // recycle true.
        int scaledWidth = Math.round(bitmap.getWidth() * scaleRatio);
        int scaledHeight = Math.round(bitmap.getHeight() * scaleRatio);

        if (scaledWidth == bitmap.getWidth() && scaledHeight == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(scaledWidth, scaledHeight, getConfigOrDefault(bitmap));
            Canvas canvas = new Canvas(ret);
            // Scaling the canvas lets the source be drawn at (0,0) and fill the new bitmap up to
            // rounding.
            canvas.scale(scaleRatio, scaleRatio);
            Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (recycle) {
                recycleSafely(bitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * bitmap是否是可用的，指 != null && !recycled
     *
     * @return 是否可用
     */
    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }


    /**
     * 根据给定的文件路径返回对应的图像大小，并不读取全部的文件，而是
     * 获取系统对文件的宽高的描述信息
     *
     * @param filePath 给定的文件路径
     * @return an int array with 2 entries,
     *      the first entry represents the width,
     *      second represents height
     */
    public static int[] getImageSize(String filePath) {
        // Both entries stay -1 for a null path; otherwise they hold the values from the header
        // pass, which BitmapFactory sets to -1 for an undecodable file.
        int[] size = new int[2];
        Arrays.fill(size, -1);

        if (filePath == null) {
            return size;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    public static int readExifOrientation(String filePath) {
        // Any failure keeps ORIENTATION_NORMAL. That includes a missing tag, where getAttribute
        // yields null and Integer.parseInt throws. A stored 0, meaning undefined, is mapped to
        // normal as well.
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface interf = new ExifInterface(filePath);
            final String ori = interf.getAttribute(ExifInterface.TAG_ORIENTATION);
            exifOrientation = Integer.parseInt(ori);
            if (exifOrientation == 0) {
                exifOrientation = ExifInterface.ORIENTATION_NORMAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exifOrientation;
    }

    /**
     * Skips null and already recycled bitmaps, so repeated calls on one object do nothing after
     * the first.
     */
    public static void recycleSafely(Bitmap bitmap) {
        if (isAvailable(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * True when the header pass reports a positive width and height; no pixels are decoded.
     */
    public static boolean isValidImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return opts.outHeight > 0 && opts.outWidth > 0;
    }

}
