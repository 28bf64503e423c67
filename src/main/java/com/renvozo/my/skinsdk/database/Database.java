package com.renvozo.my.skinsdk.database;

import com.renvozo.my.skinsdk.database.core.DatabaseConfig;
import com.renvozo.my.skinsdk.database.core.impl.DatabaseImpl;

/** A small object store over SQLite: each class annotated with @Table is one table, its fields the columns. */
public abstract class Database {

    public static Database newInstance(DatabaseConfig config) {
        return new DatabaseImpl(config);
    }
}
