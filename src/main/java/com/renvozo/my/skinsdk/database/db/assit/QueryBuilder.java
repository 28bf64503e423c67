/*
 * Collects the filter, its arguments and the row window that DatabaseImpl.query passes to
 * SQLiteDatabase.query.
 */
package com.renvozo.my.skinsdk.database.db.assit;

/**
 * A query on one class's table: an optional where clause with its values and an optional row window.
 */
public class QueryBuilder<T> {
    final Class<T> type;
    String where;
    Object[] whereArgs;
    String limit;

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public QueryBuilder<T> where(String where, Object[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        // Example: limit(20, 10) gives "20,10", which SQLite reads as skip 20 rows and return 10.
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    /**
     * Each argument becomes text through String.valueOf, so 5 becomes "5" and a null element
     * becomes "null".
     */
    public String[] getWhereArgs() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }

    public String getLimit() {
        return limit;
    }
}
