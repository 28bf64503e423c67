/*
 * Static wrappers that move images, Android bitmaps and face data between Java objects and files
 * by calling native methods, passing each wrapped object's native handle. The writers time the
 * native call and log the elapsed milliseconds; null input is logged as an error and gives false.
 * The readers that take only a path create a fresh object, fill it through the two-argument
 * overload and return it whatever the native result, so a failed read yields an object rather than
 * null.
 */
package com.renvozo.core.util;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.renvozo.core.types.DebugLog;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * The annotation keeps the class and its native methods under their names when the build shrinks
 * code, which JNI binding by name depends on.
 */
@Keep
public class CacheUtil
{
    public static boolean    image2cache(NativeBitmap image, String file) {
        long t = System.currentTimeMillis();
        boolean ret = false;
        if(image!=null) {
            // Only the native handle crosses into native code, so the write reads whatever that
            // handle currently points at.
            ret = nativeImage2Cache(image.nativeInstance(), file);
            t = System.currentTimeMillis() - t;
            // The width and height appear in the log so the timing can be compared across image
            // sizes.
            DebugLog.debug(DebugLog.TAG, "effectcore image2cache(" + image.getWidth() + "*"+image.getHeight()+") use" + t + " ms");
        }
        else
            DebugLog.error(DebugLog.TAG, "ERROR:effectcore image2cache image is null");
        return ret;
    }
    
    public static boolean    cache2image(String file, NativeBitmap image) {
        boolean ret = false;
        if(image!=null) {
            ret = nativeCache2Image(file, image.nativeInstance());
            // Invalidation happens even when the native load reports failure.
            image.invalidate();
        }
        return ret;
    }
    
    /**
     * The boolean result is dropped, so callers cannot tell a failed load from a successful one
     * here.
     */
    public static NativeBitmap cache2image(String file) {
        NativeBitmap image = NativeBitmap.createBitmap();
        CacheUtil.cache2image(file, image);
        return image;
    }
    
    public static boolean   androidBitmap2Cache(Bitmap image, String file) {
        long t = System.currentTimeMillis();
        boolean ret = false;
        if(image!=null) {
            // The Android bitmap object itself is handed to native code, not a handle.
            ret = nativeAndroidBtimap2Cache(image, file);
            t = System.currentTimeMillis() - t;
            DebugLog.debug(DebugLog.TAG, "effectcore image2cache(" + image.getWidth() + "*"+image.getHeight()+") use" + t + " ms");
        }
        else
            DebugLog.error(DebugLog.TAG, "ERROR:effectcore image2cache image is null");
        return ret;
    }
    
    public static Bitmap    cache2AndroidBitmap(String file) {
        // No argument check here; the native result is returned as is.
        return nativeCache2AndroidBtimap(file);
    }
    
    public static boolean    faceData2Cache(FaceData faceData, String file) {
        long t = System.currentTimeMillis();
        boolean ret = false;
        if(faceData!=null) {
            ret = nativeFaceData2Cache(faceData.nativeInstance(), file);
            t = System.currentTimeMillis() - t;
            DebugLog.debug(DebugLog.TAG, "effectcore faceData2Cache use" + t + " ms");
        }
        else
            DebugLog.error(DebugLog.TAG, "ERROR:faceData2Cache face data is null");
        return ret;
    }
    
    public static boolean    cache2FaceData(String file, FaceData faceData) {
        // Unlike the image overload there is no null check, so a null faceData throws
        // NullPointerException.
        return nativeCache2FaceData(file, faceData.nativeInstance());
    }
    
    public static FaceData    cache2FaceData(String file) {
        FaceData faceData = new FaceData();
        // As with images, the load result is ignored and the new object is returned either way.
        CacheUtil.cache2FaceData(file, faceData);
        return faceData;
    }
    
    private static native boolean   nativeImage2Cache(long image, String file);
    
    private static native boolean   nativeCache2Image(String file, long bitmap);
    
    private static native boolean   nativeAndroidBtimap2Cache(Bitmap image, String file);
    
    private static native Bitmap    nativeCache2AndroidBtimap(String file);
    
    private static native boolean   nativeFaceData2Cache(long faceData, String file);
    
    private static native boolean   nativeCache2FaceData(String file, long faceData);
}
