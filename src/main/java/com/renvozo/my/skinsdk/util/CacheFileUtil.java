/*
 * Builds cache file paths of the form <cache dir>/MTSKIN_SDK_<timestamp>_<suffix><ext>, using the
 * app's external cache directory when available and its internal cache otherwise. The timestamp is
 * the current time formatted with TIMESTAMP_PATTERN. Paths built within the same millisecond with
 * the same suffix and extension are therefore identical.
 */
package com.renvozo.my.skinsdk.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheFileUtil {
    public static String TIMESTAMP_PATTERN = "yyyyMMddHHmmssSS";

    private static String generateFileName() {
        long now = System.currentTimeMillis();
        String time = formatTime(TIMESTAMP_PATTERN, now);
        return "MTSKIN_SDK_" + time;
    }

    private static String getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        // getExternalCacheDir returns null when shared storage is unavailable; the internal
        // fallback is created with mkdirs if it is absent.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            String cachePath = context.getCacheDir().getPath();
            dir = new File(cachePath);
            dir.mkdirs();
        }
        return dir.getPath();
    }


    public static String getFilePath(Context context, String suffixName) {
        return getFilePath(context, suffixName, ".jpg");
    }

    public static String getFilePath(Context context, String suffixName, String ext) {
        return getCacheDir(context) + "/" + generateFileName() + "_" + suffixName + ext;
    }

    public static String formatTime(String pattern, long milli) {
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(milli));
    }

    public static String getMaskPath(Context context) {
        return getFilePath(context, "mask", ".png");
    }

    public static String getCollectionPath(Context context) {
        return getFilePath(context, "collection", ".jpg");
    }

    public static String getSharePath(Context context) {
        return getFilePath(context, "share", ".jpg");
    }
}
