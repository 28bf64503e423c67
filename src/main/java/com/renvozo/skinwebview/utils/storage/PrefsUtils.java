/*
 * Reads and writes long and string values in named SharedPreferences files, fetched on each call
 * through the application context held by MYSkin. Missing longs read as 0 and missing strings as
 * null.
 */
package com.renvozo.skinwebview.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.renvozo.my.skinsdk.MYSkin;

/**
 * @描 述:Android sp utils 需要获取context暂只支持long,string
 */

public final class PrefsUtils {

    public static long getLongPref(final String pref, final String key) {
        return getPrefs(pref).getLong(key, 0);
    }

    public static SharedPreferences getPrefs(String prefName) {
        // Uses the application context; MODE_PRIVATE keeps the file readable only by this app.
        Context context = MYSkin.getContext().getApplicationContext();
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void putLongPref(final String pref, final String key, final long value) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        final SharedPreferences.Editor edit = getPrefs(pref).edit().putLong(key, value);
        // apply, available from API 9, updates memory at once and writes to disk in the
        // background; older versions use the blocking commit instead.
        if (sdkVersion >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static void putStringPref(final String pref, final String key, final String value) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        final SharedPreferences.Editor edit = getPrefs(pref).edit().putString(key, value);
        if (sdkVersion >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static String getStringPref(final String pref, final String key) {
        return getPrefs(pref).getString(key, null);
    }

}
