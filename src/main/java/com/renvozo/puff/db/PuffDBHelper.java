package com.renvozo.puff.db;

import android.content.Context;

import com.renvozo.puff.token.SQLite;

/**
 * The Block table of puff.db: the uploaded blocks of resumable uploads, by record key.
 */
public final class PuffDBHelper {

    public static String getSQL() {
        return "CREATE TABLE IF NOT EXISTS Block(`blockIndex` INTEGER NOT NULL DEFAULT 0,`offset` INTEGER NOT NULL DEFAULT 0,"
                + "`blockSize` INTEGER NOT NULL DEFAULT 0,`filePath` TEXT,`uploadState` INTEGER NOT NULL DEFAULT 0, `recordKey` TEXT,"
                + " `contexts` TEXT, `created_time` INTEGER NOT NULL DEFAULT 0)";
    }

    /** Forgets every block recorded under the key. */
    public static void deleteAllRecords(Context context, String recordKey) {
        SQLite.delete("Block", "recordKey = ?", new String[]{recordKey});
    }
}
