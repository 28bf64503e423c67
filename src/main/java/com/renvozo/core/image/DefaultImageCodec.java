/*
 * Default ImageCodec that decodes images from a disk file, an app asset or a byte array, then
 * wraps, saves or measures them. Path loads try the file first and fall back to the AssetManager
 * set by init. Every decode goes through decodeSampled, which reads the bounds, picks a
 * power-of-two sample size and decodes again from the rewound stream. postProcess then applies
 * EXIF rotation, for paths only, and flattens transparency onto white. The NativeBitmap methods
 * wrap these calls, and saving compresses an Android Bitmap into the chosen format.
 */
package com.renvozo.core.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.renvozo.core.image.ImageInfo.ImageFormat;
import com.renvozo.core.types.DebugLog;
import com.renvozo.core.types.NativeBitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DefaultImageCodec implements ImageCodec {
    /**
     * Static, so one init serves every instance and the last call wins; it must be set before any
     * path that is not a file on disk is loaded or measured.
     */
    private static AssetManager assetManager;

    @Override
    public void init(Context context) {
        assetManager = context.getAssets();
    }

    @Override
    public NativeBitmap loadNativeBitmap(String path,
                                         int maxSize,
                                         boolean autoOrientation,
                                         boolean bAlpha) {
        // The intermediate Bitmap is recycled right after setImage, and a failed decode yields
        // null rather than an empty NativeBitmap.
        Bitmap image = loadBitmap(path, maxSize, autoOrientation, bAlpha);
        if (image != null) {
            NativeBitmap bitmap = NativeBitmap.createBitmap();
            bitmap.setImage(image);
            image.recycle();
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public android.graphics.Bitmap loadBitmap(String path,
                                              int maxSize,
                                              boolean autoOrientation,
                                              boolean bAlpha) {
        File file = new File(path);
        android.graphics.Bitmap image = null;

        if (file.exists()) {
            FileInputStream _stream = null;
            try {
                _stream = new FileInputStream(file);
                // decodeSampled marks and rewinds the stream; FileInputStream cannot do that, so
                // it is wrapped in a BufferedInputStream.
                image = decodeSampled(new BufferedInputStream(_stream), maxSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (_stream != null) {
                    try {
                        _stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // not on disk: treat the path as an asset
            InputStream stream = null;
            try {
                // Every "assets/" in the path is dropped, e.g. "assets/fx/a.png" opens "fx/a.png";
                // the stripped path is also what postProcess receives.
                path = path.replace("assets/", "");
                stream = assetManager.open(path);
                image = decodeSampled(stream, maxSize);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A null image passes through postProcess unchanged, so any failure above ends in null.
        return postProcess(path, image, autoOrientation, bAlpha);
    }

    @Override
    public android.graphics.Bitmap decodeBitmap(byte[] data,
                                                int maxSize,
                                                boolean autoOrientation,
                                                boolean bAlpha) {
        // ByteArrayInputStream supports mark and reset, which decodeSampled relies on.
        InputStream stream = new ByteArrayInputStream(data);
        android.graphics.Bitmap image = decodeSampled(stream, maxSize);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With no path there is no EXIF to read, so byte input is never rotated even when
        // autoOrientation is set.
        return postProcess(null, image, autoOrientation, bAlpha);
    }

    @Override
    public NativeBitmap loadNativeBitmap(byte[] data,
                                         int maxSize,
                                         boolean autoOrientation,
                                         boolean bAlpha) {
        Bitmap image = decodeBitmap(data, maxSize, autoOrientation, bAlpha);
        if (image != null) {
            NativeBitmap bitmap = NativeBitmap.createBitmap();
            bitmap.setImage(image);
            image.recycle();
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public boolean saveBitmap(NativeBitmap bitmap,
                              String path,
                              int quality) {
        // Defaults to JPEG.
        return saveBitmap(bitmap, path, quality, ImageInfo.ImageFormat.JPEG);
    }

    @Override
    public boolean saveBitmap(NativeBitmap bitmap,
                              String path,
                              int quality,
                              ImageFormat format) {
        Bitmap image = bitmap.getImage();
        boolean rst = saveBitmap(image, path, quality, format);
        // The Bitmap from getImage is recycled after the save, whether or not the save succeeded.
        image.recycle();
        return rst;
    }

    @Override
    public boolean saveBitmap(android.graphics.Bitmap bitmap,
                              String path,
                              int quality,
                              ImageFormat format) {
        File file = new File(path);
        try {
            // A failed create is only logged; opening the stream below decides whether the save
            // can go on.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // The result is false if compress fails or if flushing or closing the file fails; quality
        // is ignored for PNG.
        boolean rst = bitmap.compress(toCompressFormat(format), quality, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return rst;
    }

    @Override
    public ImageInfo readInfo(String path, boolean reserve) {
        File file = new File(path);
        ImageInfo record = new ImageInfo();

        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                record = readInfo(stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Orientation is filled in only for files on disk; asset paths keep
            // ORIENTATION_UNDEFINED whatever reserve says.
            if (reserve) {
                // Cases follow the EXIF tag values 1 to 8. readOrientation reports 1 when the tag
                // is missing or unreadable, so such files come out NORMAL, and other numbers fall
                // to UNDEFINED.
                switch (readOrientation(path)) {
                    case 1: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_NORMAL);
                    }
                    break;

                    case 2: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_FLIP_HORIZONTAL);
                    }
                    break;

                    case 3: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_ROTATE_180);
                    }
                    break;

                    case 4: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_FLIP_VERTICAL);
                    }
                    break;

                    case 5: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_TRANSPOSE);
                    }
                    break;

                    case 6: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_ROTATE_90);
                    }
                    break;

                    case 7: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_TRANSVERSE);
                    }
                    break;

                    case 8: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_ROTATE_270);
                    }
                    break;

                    case 0:
                    default: {
                        record.setOrientation(ImageInfo.Orientation.ORIENTATION_UNDEFINED);
                    }
                    break;
                }
            }
        } else {
            InputStream stream = null;
            try {
                // Same asset lookup as loadBitmap, but only width and height are read.
                String assetsPath = path.replace("assets/", "");
                stream = assetManager.open(assetsPath);
                record = readInfo(stream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return record;
    }

    @Override
    public ImageInfo readInfo(byte[] data, boolean reserve) {
        InputStream stream = new ByteArrayInputStream(data);
        // reserve has no effect here, so orientation stays UNDEFINED.
        ImageInfo info = readInfo(stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Reads only the header: width and height go into a fresh ImageInfo and format stays UNKNOWN;
     * BitmapFactory reports -1 for both when the data cannot be decoded.
     */
    public static ImageInfo readInfo(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;

        Rect bounds = new Rect();
        BitmapFactory.decodeStream(stream, bounds, options);
        try {
            stream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = options.outWidth;
        int height = options.outHeight;

        ImageInfo info = new ImageInfo();
        info.setWidth(width);
        info.setHeight(height);

        return info;
    }


    /**
     * Two-pass decode: the first pass with inJustDecodeBounds fills only outWidth and outHeight,
     * the stream is rewound, and the second pass decodes pixels at the chosen sample size. The
     * stream must support mark and reset.
     */
    public static android.graphics.Bitmap decodeSampled(final InputStream stream, final int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;

        Rect bounds = new Rect();
        // Marking with the largest read limit keeps everything the bounds pass reads within rewind
        // range.
        stream.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(stream, bounds, options);
        try {
            stream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = options.outWidth;
        int height = options.outHeight;

        int samplesize = 1;
        if (maxSize > 0) {
            // The quotients are whole-number divisions, and highestOneBit rounds down to a power
            // of two. For example, 4000x3000 with maxSize 1024 gives max(3, 2) = 3, then 2, so the
            // result is 2000x1500 and can stay above maxSize. An image smaller than maxSize gives
            // 0, which leaves the size at 1.
            samplesize = Integer.highestOneBit((int) Math.ceil(Math.max((width / maxSize), (height / maxSize))));
        }
        if (samplesize > 1) {
            options.inSampleSize = samplesize;
        }

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            // Returns null both when BitmapFactory cannot decode the data and when the pixels do
            // not fit in memory.
            return BitmapFactory.decodeStream(stream, bounds, options);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for ORIENTATION_NORMAL, so callers must check for it. Any other value goes
     * through createBitmap, transformed for EXIF values 2 to 8 and untransformed otherwise.
     */
    public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap source,
                                                       int orientation,
                                                       boolean recycle) {
        android.graphics.Bitmap rotated = null;
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Pre-concatenation applies the later call to the pixels first: here the image
                    // is mirrored, then rotated 270.
                    matrix.preRotate(270);
                    matrix.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // Rotating by 90 or 270 swaps the sides, so a 4000x3000 source comes back
                    // 3000x4000.
                    matrix.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.preScale(-1, 1);
                    // Here the image is rotated 270 first, then mirrored.
                    matrix.preRotate(270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.preRotate(270);
                    break;
                default:
                    break;
            }

            if (matrix.isIdentity()) {
                // With no transform, createBitmap may hand back the source itself, which is why
                // recycling below checks for that.
                rotated = android.graphics.Bitmap.createBitmap(source, 0, 0,
                        source.getWidth(), source.getHeight(), null, false);
            } else {
                // Filtering smooths pixels while the matrix is applied.
                rotated = android.graphics.Bitmap.createBitmap(source, 0, 0,
                        source.getWidth(), source.getHeight(), matrix, true);
            }

            if (recycle) {
                if (rotated != source) {
                    source.recycle();
                }
            }

        }

        return rotated;
    }

    /**
     * Falls back to ORIENTATION_NORMAL when the file cannot be read, has no orientation tag
     * (parseInt then throws on null) or holds a non-number; a stored 0 is also mapped to NORMAL.
     */
    public static int readOrientation(String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            ExifInterface exif = new ExifInterface(path);
            String orientationStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            orientation = Integer.parseInt(orientationStr);
            if (orientation == 0) {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return orientation;
    }

    private static android.graphics.Bitmap postProcess(String path,
                                                       android.graphics.Bitmap image,
                                                       boolean autoOrientation,
                                                       boolean bAlpha) {
        // A null image is returned as is; otherwise each step that builds a new bitmap recycles
        // the one it replaces, leaving the caller a single live bitmap.
        if (image != null) {
            if (autoOrientation && (path != null)) {
                int orientation = readOrientation(path);

                if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                    // recycle is false here because the old image is recycled just below, and only
                    // when a different bitmap came back.
                    android.graphics.Bitmap rotatedImage = rotateBitmap(image, orientation, false);
                    if (rotatedImage != image) {
                        image.recycle();
                    }
                    image = rotatedImage;
                }
            }

            // drop transparency by drawing onto an opaque white background
            if (!bAlpha) {
                // The result is still ARGB_8888 but fully opaque: a pixel of black at half alpha
                // ends up mid grey.
                android.graphics.Bitmap tempBitmap = android.graphics.Bitmap
                        .createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(tempBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(image, 0, 0, null);
                image.recycle();
                image = tempBitmap;
            }
        }

        return image;
    }

    private static android.graphics.Bitmap.CompressFormat toCompressFormat(ImageFormat format) {
        // Matched by numeric value; BMP, GIF, ICO, WBMP and UNKNOWN have no Android encoder here,
        // so they are logged and written as JPEG.
        if (format.value == ImageFormat.JPEG.value) {
            return android.graphics.Bitmap.CompressFormat.JPEG;
        } else if (format.value == ImageFormat.PNG.value) {
            return android.graphics.Bitmap.CompressFormat.PNG;
        } else if (format.value == ImageFormat.WEBP.value) {
            return android.graphics.Bitmap.CompressFormat.WEBP;
        } else {
            DebugLog.logError("ImageCodec", "ERROR: could not support current format.");
            return android.graphics.Bitmap.CompressFormat.JPEG;
        }
    }
}
