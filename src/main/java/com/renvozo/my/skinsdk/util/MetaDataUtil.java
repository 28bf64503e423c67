/*
 * Reads values from the meta-data entries of the app's own manifest application element. Each
 * getter fetches ApplicationInfo with GET_META_DATA on every call. A missing package or missing
 * metadata bundle gives 0 or an empty string.
 */
package com.renvozo.my.skinsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    public static int getMetaInt(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).
                    metaData;
            // Bundle.getInt returns 0 for a missing key or a value stored as another type.
            return metaData == null ? 0 : metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getMetaLong(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).
                    metaData;
            return metaData == null ? 0 : metaData.getLong(key);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getMetaString(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).
                    metaData;
            // When the bundle exists but lacks the key, Bundle.getString returns null, not the
            // empty string used for a missing bundle.
            return metaData == null ? "" : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
