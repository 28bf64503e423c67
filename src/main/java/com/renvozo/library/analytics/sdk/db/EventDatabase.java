/*
 * A lazily created SQLiteOpenHelper singleton backs every static method. Each call goes through
 * db(), which builds the helper from the application context on first use and opens the writable
 * database. Events are stored one row each, with their params folded into a JSON text column. The
 * params table holds one row per key, replaced on each write, and reads hand back plain maps
 * rather than cursors.
 */
package com.renvozo.library.analytics.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvozo.library.analytics.sdk.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's store: the events waiting for upload, and the key-value params sent with them.
 */
public final class EventDatabase extends SQLiteOpenHelper {

    private static final String NAME = "teemo.db";
    private static final String EVENTS = "events";
    private static final String PARAMS = "params";
    private static EventDatabase instance;

    private EventDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, 1);
    }

    /**
     * Synchronized so that two first callers cannot build two helpers; later calls reuse the one
     * instance.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with every insert, which gives queryEvents its oldest-first order.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, event_type INTEGER,"
                + " category INTEGER, source INTEGER, time INTEGER, duration INTEGER, params TEXT)");
        // key is the primary key, so a second write of the same key must replace the row instead
        // of adding another.
        db.execSQL("CREATE TABLE params (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues toValues(Event event) {
        ContentValues values = new ContentValues();
        values.put("event_id", event.eventId);
        values.put("event_type", event.type);
        values.put("category", event.category);
        values.put("source", event.source);
        values.put("time", event.time);
        values.put("duration", event.duration);
        JSONObject params = new JSONObject();
        // Every param value is turned into text, and a null value becomes the string "null".
        for (Map.Entry<String, Object> entry : event.params.valueSet()) {
            // A pair that JSONObject rejects, such as one with a null key, is skipped and the rest
            // are kept.
            try {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (JSONException ignored) {
            }
        }
        values.put("params", params.toString());
        return values;
    }

    /**
     * @return the row id, or -1 on failure
     */
    public static long insert(Context context, Event event) {
        return db(context).insert(EVENTS, null, toValues(event));
    }

    public static int update(Context context, long id, Event event) {
        // Replaces every column of the row with that _id and returns the number of rows changed,
        // which is 0 when the id is gone.
        return db(context).update(EVENTS, toValues(event), "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A raw selection over the events table; a null selection deletes every event.
     */
    public static int delete(Context context, String selection, String[] selectionArgs) {
        return db(context).delete(EVENTS, selection, selectionArgs);
    }

    /**
     * Up to limit stored rows, oldest first, each as its columns by name.
     */
    public static List<Map<String, Object>> queryEvents(Context context, int limit) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Sorted by _id ascending with the limit passed as the SQL LIMIT, so a limit of 50 returns
        // the 50 oldest rows.
        try (Cursor cursor = db(context).query(EVENTS, null, null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Integer columns come back as Long and all others through getString, so a
                    // NULL column maps to null.
                    row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                            ? (Object) cursor.getLong(i) : cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public static void putString(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        putValues(context, values);
    }

    /**
     * Each entry is written by its own statement with no transaction around them, and an existing
     * key has its value replaced.
     */
    public static void putValues(Context context, ContentValues values) {
        SQLiteDatabase db = db(context);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            ContentValues row = new ContentValues();
            row.put("key", entry.getKey());
            // A null value is stored as SQL NULL and any other as its string form, so a version
            // code of 42 becomes "42".
            row.put("value", entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            db.insertWithOnConflict(PARAMS, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void deleteKeys(Context context, String[] keys) {
        SQLiteDatabase db = db(context);
        for (String key : keys) {
            db.delete(PARAMS, "key = ?", new String[]{key});
        }
    }

    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        try (Cursor cursor = db(context).query(PARAMS, new String[]{"key", "value"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                params.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return params;
    }
}
