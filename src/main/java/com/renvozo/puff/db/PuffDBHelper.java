/*
 * Stores one row per uploaded block of a resumable upload in the Block table, grouped by record
 * key, together with the server's context string for each block. Each helper opens the writable
 * database from SQLite with a PuffTable, runs one statement and closes the database. Reads return
 * Block objects ordered by index, or the contexts as a pair of joined indexes and a list.
 */
package com.renvozo.puff.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.entity.Block;
import com.renvozo.puff.token.PuffTable;
import com.renvozo.puff.token.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The Block table of puff.db: the uploaded blocks of resumable uploads, by record key.
 */
public final class PuffDBHelper {

    public static String getSQL() {
        // IF NOT EXISTS lets the statement run again on an existing database without harm.
        return "CREATE TABLE IF NOT EXISTS Block(`blockIndex` INTEGER NOT NULL DEFAULT 0,`offset` INTEGER NOT NULL DEFAULT 0,"
                + "`blockSize` INTEGER NOT NULL DEFAULT 0,`filePath` TEXT,`uploadState` INTEGER NOT NULL DEFAULT 0, `recordKey` TEXT,"
                + " `contexts` TEXT, `created_time` INTEGER NOT NULL DEFAULT 0)";
    }

    /** Forgets every block recorded under the key. */
    public static void deleteAllRecords(Context context, String recordKey) {
        SQLite.delete("Block", "recordKey = ?", new String[]{recordKey});
    }

    public static void deleteCache(Context context, String recordKey) {
        SQLiteDatabase db = database(context);
        try {
            // Removes the same rows as deleteAllRecords, but through a database this method opens
            // and closes itself.
            db.delete("Block", "recordKey = ?", new String[]{recordKey});
        } finally {
            db.close();
        }
    }

    public static void insert2DB(Context context, Block block) {
        ContentValues values = new ContentValues();
        values.put("blockIndex", block.blockIndex);
        values.put("offset", block.offset);
        values.put("blockSize", block.blockSize);
        values.put("filePath", block.filePath);
        values.put("uploadState", block.uploadState);
        values.put("recordKey", block.recordKey);
        values.put("contexts", block.contexts);
        // The time is set here rather than taken from the block, and nothing here reads it back.
        values.put("created_time", System.currentTimeMillis());
        SQLiteDatabase db = database(context);
        try {
            // Every call adds a row; a second insert for the same key and index does not replace
            // the first.
            db.insert("Block", null, values);
        } finally {
            db.close();
        }
    }

    /** The blocks recorded under the key, by index; empty when none are. */
    public static List<Block> getHistoryRecord(Context context, String recordKey) {
        List<Block> blocks = new ArrayList<>();
        SQLiteDatabase db = database(context);
        // The cursor closes at the end of the try block, before the finally closes the database.
        try (Cursor cursor = db.rawQuery("SELECT blockIndex, offset, blockSize, filePath, uploadState, recordKey, contexts"
                + " FROM Block WHERE recordKey = ? ORDER BY blockIndex", new String[]{recordKey})) {
            while (cursor.moveToNext()) {
                Block block = new Block();
                block.blockIndex = cursor.getInt(0);
                // Offset and size are read as long, so positions in files larger than 2 GB are
                // kept.
                block.offset = cursor.getLong(1);
                block.blockSize = cursor.getLong(2);
                block.filePath = cursor.getString(3);
                block.uploadState = cursor.getInt(4);
                block.recordKey = cursor.getString(5);
                block.contexts = cursor.getString(6);
                blocks.add(block);
            }
        } finally {
            db.close();
        }
        return blocks;
    }

    /** The last context the server gave for the block, or null. */
    public static String getContexts(Context context, int blockIndex, String recordKey) {
        SQLiteDatabase db = database(context);
        try (Cursor cursor = db.rawQuery("SELECT contexts FROM Block WHERE recordKey = ? AND blockIndex = ?",
                new String[]{recordKey, String.valueOf(blockIndex)})) {
            // When several rows share the index, whichever row the query returns first is used; no
            // row gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** The block indexes joined by "," and the blocks' last contexts, in block order. */
    public static Pair<String, List<String>> getContexts(Context context, String recordKey) {
        List<String> indexes = new ArrayList<>();
        List<String> contexts = new ArrayList<>();
        for (Block block : getHistoryRecord(context, recordKey)) {
            indexes.add(String.valueOf(block.blockIndex));
            // Blocks without a context still add their index, so the two parts can differ in
            // length: indexes 0, 1, 2 with contexts "a", null, "c" give "0,1,2" and ["a", "c"].
            if (!TextUtils.isEmpty(block.contexts)) {
                contexts.add(block.contexts);
            }
        }
        return new Pair<>(TextUtils.join(",", indexes), contexts);
    }

    public static void updateContexts(Context context, int blockIndex, String recordKey, String contexts) {
        ContentValues values = new ContentValues();
        values.put("contexts", contexts);
        // Changes every row with that key and index.
        update(context, values, "recordKey = ? AND blockIndex = ?", new String[]{recordKey, String.valueOf(blockIndex)});
    }

    public static void updateAllState(Context context, String recordKey, int uploadState) {
        ContentValues values = new ContentValues();
        values.put("uploadState", uploadState);
        // Sets the state on all of the key's blocks at once.
        update(context, values, "recordKey = ?", new String[]{recordKey});
    }

    private static void update(Context context, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = database(context);
        try {
            db.update("Block", values, where, whereArgs);
        } finally {
            db.close();
        }
    }

    private static SQLiteDatabase database(Context context) {
        // Returns a new writable handle on every call, which each caller closes when done.
        return SQLite.getSQLite(context, new PuffTable()).getWritableDatabase();
    }
}
