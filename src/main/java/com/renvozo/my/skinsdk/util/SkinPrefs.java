/*
 * Stores SDK session values in one private SharedPreferences file: an access token, its flag, a
 * creation time, an expiry value and an init config string. Every getter returns an empty string,
 * or 0 for the creation time, when the context is null or the key was never written. Every setter
 * does nothing when given a null context. Writes use apply(), so the in-memory value is visible at
 * once while the disk write happens in the background.
 */
package com.renvozo.my.skinsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Pref帮助类
 *
 */
public class SkinPrefs {
    private static final String PREFS_NAME = "SkinSDK_SP";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCESS_TOKEN_FLAG = "access_token_flag";
    /**
     * The only value stored as a long; the expiry beside it is stored as a string.
     */
    private static final String KEY_CREATE_TIME = "create_time";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_INIT_CONFIG = "init_config";


    public static String getAccessToken(Context context) {
        if (context == null) {
            return "";
        }
        // The framework keeps one preferences instance per name, so each lookup sees earlier
        // apply() writes at once.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null accessToken removes the key, so the getter then falls back to an empty string.
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getAccessTokenFlag(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN_FLAG, "");
    }

    public static void setAccessTokenFlag(Context context, String flag) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_ACCESS_TOKEN_FLAG, flag).apply();
    }

    public static long getCreateTime(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_CREATE_TIME, 0);
    }

    public static void setCreateTime(Context context, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(KEY_CREATE_TIME, value).apply();
    }

    public static void setExpiresIn(Context context, String expiresIn) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as a string, so no numeric check is applied to expiresIn.
        preferences.edit().putString(KEY_EXPIRES_IN, expiresIn).apply();
    }

    public static String getExpiresIn(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_EXPIRES_IN, "");
    }


    public static void setInitConfig(Context context, String config) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_INIT_CONFIG, config).apply();
    }

    public static String getInitConfig(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_INIT_CONFIG, "");
    }


}
