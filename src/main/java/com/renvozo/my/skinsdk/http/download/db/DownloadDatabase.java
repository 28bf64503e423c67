/*
 * Keeps one progress row per download URL, holding the total file size and the bytes written, in
 * an SQLite table. Each public method takes the class-wide LOCK, opens the database (creating the
 * table if needed), runs one statement, and closes the database again in a finally block, so no
 * connection stays open between calls. After release() the context is gone, so every later call
 * fails to open and does nothing, and queryByUrl returns null.
 */
package com.renvozo.my.skinsdk.http.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

public class DownloadDatabase {
    public static final String DATABASE_NAME = "filedownloader.db";
    public static final String TABLE_NAME = "filedownloader";

    public final static String COLUMN_ID = "id";
    public final static String COLUMN_URL = "url";
    public final static String COLUMN_FILESIZE = "filesize";
    public final static String COLUMN_WRITE = "write";

    /**
     * Static, so every instance in the process serialises on the same monitor; the nested
     * synchronized blocks in the private helpers re-enter it without blocking because Java
     * monitors are reentrant.
     */
    public static final Object LOCK = new Object();

    private Context context = null;
    /**
     * Only meaningful between an openDatabase call and the matching closeDatabase inside the same
     * locked method.
     */
    private SQLiteDatabase database;

    public DownloadDatabase(Context context) {
        this.context = context;
    }

    private void closeDatabase() {
        synchronized (LOCK) {
            try {
                if (database != null && database.isOpen()) {
                    database.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns false without touching the database once release has cleared the context, or when
     * opening or creating the table throws; callers then skip their statement entirely.
     */
    private boolean openDatabase() {
        boolean sucess = false;
        synchronized (LOCK) {
            try {

                if (context == null) {
                    return sucess;
                }

                database = context.openOrCreateDatabase(DATABASE_NAME,
                        Context.MODE_MULTI_PROCESS, null);

                // The id column is INTEGER PRIMARY KEY and is never put into ContentValues, so
                // SQLite assigns it; rows are only ever looked up by url.
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                        + "( " + COLUMN_ID
                        + " INTEGER PRIMARY KEY, " + COLUMN_URL
                        + " VARCHAR, " + COLUMN_FILESIZE + " INTEGER, "
                        + COLUMN_WRITE + " INTEGER)");
                sucess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sucess;
    }

    public void release() {
        synchronized (LOCK) {
            closeDatabase();
            context = null;
        }
    }

    public void deleteByUrl(String url) {
        synchronized (LOCK) {
            if (openDatabase()) {
                try {
                    // String.valueOf turns a null url into the text "null", so the selection
                    // argument itself is never null.
                    String id = String.valueOf(url);
                    String whereClause = "url=?";
                    String[] whereArgs = {id};
                    database.delete(TABLE_NAME, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        }
    }

    /**
     * Deletes any rows for the url before inserting, so repeated calls leave one row per url; if
     * the insert does not go through after the delete, the url has no row at all.
     */
    public void saveRecord(String url, long fileSize, long write) {
        synchronized (LOCK) {
            if (openDatabase()) {
                try {
                    String id = String.valueOf(url);
                    String whereClause = "url=?";
                    String[] whereArgs = {id};

                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_URL, url);
                    cv.put(COLUMN_FILESIZE, fileSize);
                    cv.put(COLUMN_WRITE, write);

                    database.delete(TABLE_NAME, whereClause, whereArgs);
                    database.insert(TABLE_NAME, null, cv);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        }
    }

    /**
     * Builds a JSONObject with url, filesize and write only when exactly one row matches; zero
     * rows, duplicate rows, a failed open or any exception all yield null.
     */
    public JSONObject queryByUrl(String url) {
        synchronized (LOCK) {
            JSONObject jo = null;
            if (!openDatabase()) {
                return jo;
            }
            Cursor cursor = null;
            try {
                String queryCountSql = " Select * From " + TABLE_NAME
                        + " Where " + COLUMN_URL + "=?";
                cursor = database.rawQuery(queryCountSql, new String[]{String.valueOf(url)});
                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    jo = new JSONObject();

                    jo.put(COLUMN_URL, cursor.getString(cursor
                            .getColumnIndex(COLUMN_URL)));
                    jo.put(COLUMN_FILESIZE, cursor.getLong(cursor
                            .getColumnIndex(COLUMN_FILESIZE)));
                    jo.put(COLUMN_WRITE, cursor.getLong(cursor
                            .getColumnIndex(COLUMN_WRITE)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the database so it is not left reading from a closed
                // connection.
                if (cursor != null && !cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                closeDatabase();
            }
            return jo;
        }
    }

    /**
     * Changes existing rows only; when no row matches the url nothing is inserted, so the values
     * persist only if saveRecord created the row first.
     */
    public void updateRecord(String url, long fileSize, long write) {
        synchronized (LOCK) {
            if (openDatabase()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_URL, url);
                    cv.put(COLUMN_FILESIZE, fileSize);
                    cv.put(COLUMN_WRITE, write);

                    String id = String.valueOf(url);
                    String whereClause = "url=?";
                    String[] whereArgs = {id};
                    database.update(TABLE_NAME, cv, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        }
    }
}
