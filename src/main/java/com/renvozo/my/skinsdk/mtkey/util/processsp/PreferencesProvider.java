/*
 * Serves SharedPreferences values to other processes. The first path segment picks text or boolean
 * handling, the second names the preferences file and the third the key. query answers with a
 * one-column cursor, while update and insert write through an Editor.
 */
package com.renvozo.my.skinsdk.mtkey.util.processsp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Shares the key's preferences between the app's processes: a URI
 * content://PACKAGE.preferences/CODE/FILE/KEY/DEFAULT reads one value (CODE: 100 text, 101
 * true/false), and update() on content://PACKAGE.preferences/CODE/FILE/KEY writes COLUMN_VALUE.
 */
public class PreferencesProvider extends ContentProvider {
    public static final String COLUMN_VALUE = "value";
    static final int CODE_STRING = 100;
    static final int CODE_BOOLEAN = 101;

    @Override
    public boolean onCreate() {
        // Nothing to set up; the preferences are opened on each call.
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        // Segment 1 is the file name, and it is read anew on every call.
        return getContext().getSharedPreferences(uri.getPathSegments().get(1), Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        SharedPreferences prefs = prefs(uri);
        String key = path.get(2);
        // A missing fallback segment means an empty text default, which reads as false for
        // booleans.
        String fallback = path.size() > 3 ? path.get(3) : "";
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_VALUE});
        // Only code 101 is treated as boolean; any other number falls to text, and a segment that
        // is not a number throws NumberFormatException.
        if (Integer.parseInt(path.get(0)) == CODE_BOOLEAN) {
            // The boolean goes back as 1 or 0, which the client compares with 1.
            cursor.addRow(new Object[]{prefs.getBoolean(key, Boolean.parseBoolean(fallback)) ? 1 : 0});
        } else {
            cursor.addRow(new Object[]{prefs.getString(key, fallback)});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        SharedPreferences.Editor editor = prefs(uri).edit();
        if (Integer.parseInt(path.get(0)) == CODE_BOOLEAN) {
            editor.putBoolean(path.get(2), values.getAsBoolean(COLUMN_VALUE));
        } else {
            editor.putString(path.get(2), values.getAsString(COLUMN_VALUE));
        }
        // apply sets the value in memory before returning and writes it to disk in the background.
        editor.apply();
        // Reports one row on every call.
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is the same write as update and hands back the URI it got.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed through this provider.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
