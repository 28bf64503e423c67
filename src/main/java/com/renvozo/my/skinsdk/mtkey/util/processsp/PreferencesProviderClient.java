/*
 * Builds content URIs in the layout that PreferencesProvider parses. Writes go to it as update
 * calls and boolean reads as queries through the ContentResolver, so the provider's process holds
 * the one copy of each value.
 */
package com.renvozo.my.skinsdk.mtkey.util.processsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the key's preferences through {@link PreferencesProvider}, so every process
 * sees the same values.
 */
public final class PreferencesProviderClient {

    public static Uri buildUri(Context context, int code, String file, String key, String fallback) {
        // Only the fallback is encoded; file and key go in raw, so a "/" in either would shift the
        // segments the provider reads.
        return Uri.parse("content://" + context.getPackageName() + ".preferences/" + code + "/" + file + "/" + key
                + "/" + Uri.encode(fallback));
    }

    private static void put(Context context, int code, String file, String key, ContentValues values) {
        // Writes pass an empty fallback, which the provider's update does not read.
        context.getContentResolver().update(buildUri(context, code, file, key, ""), values, null, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(PreferencesProvider.COLUMN_VALUE, value);
        put(context, PreferencesProvider.CODE_STRING, file, key, values);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(PreferencesProvider.COLUMN_VALUE, value);
        put(context, PreferencesProvider.CODE_BOOLEAN, file, key, values);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean fallback) {
        Cursor cursor = context.getContentResolver().query(
                buildUri(context, PreferencesProvider.CODE_BOOLEAN, file, key, String.valueOf(fallback)), null, null, null, null);
        if (cursor == null) {
            // When the resolver returns no cursor, the caller's fallback is used.
            return fallback;
        }
        try {
            // The provider's 1 means true; an empty cursor yields the fallback.
            return cursor.moveToFirst() ? cursor.getInt(0) == 1 : fallback;
        } finally {
            cursor.close();
        }
    }
}
