/*
 * Carries what DatabaseImpl needs to open its SQLite file: the file name, the schema version and
 * the listener it calls on an upgrade.
 */
package com.renvozo.my.skinsdk.database.core;

import android.content.Context;

/** Where the database lives and its schema version; upgradeListener hears version changes. */
public class DatabaseConfig {
    public final Context context;
    public final String dbName;
    public boolean debug;
    public int version = 1;
    public UpgradeListener upgradeListener;

    public DatabaseConfig(Context context, String dbName) {
        // Only the application context is kept, so the config does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    public interface UpgradeListener {
        void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
