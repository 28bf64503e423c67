/*
 * Maps plain Java objects to SQLite rows by reflection. Every public operation first goes through
 * table(), which opens the writable database and, once per table name per instance, runs CREATE
 * TABLE IF NOT EXISTS built from the class's columns. columns() and key() pick the fields,
 * values() turns an object into ContentValues for insert and update, and read() fills a fresh
 * instance from a cursor row. The public methods are synchronized on the instance, and that lock
 * also guards createdTables. deleteDatabase() closes the helper and empties that set, so tables
 * are rebuilt on next use.
 */
package com.renvozo.my.skinsdk.database.core.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvozo.my.skinsdk.database.Database;
import com.renvozo.my.skinsdk.database.core.DatabaseConfig;
import com.renvozo.my.skinsdk.database.db.assit.QueryBuilder;
import com.renvozo.my.skinsdk.database.db.enums.AssignType;
import com.renvozo.my.skinsdk.database.orm.annotation.PrimaryKey;
import com.renvozo.my.skinsdk.database.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The object store: a class's table is created on first use; its columns are the class's own and
 * inherited instance fields of text or number types, and the field marked @PrimaryKey is the key
 * (an AUTO_INCREMENT key is set on the object after it is saved). All values go in as parameters.
 */
public class DatabaseImpl extends Database {
    private static final String TAG = "DatabaseImpl";

    private final DatabaseConfig config;
    private final SQLiteOpenHelper helper;
    /**
     * Table names already created through this instance. add() returning true is what triggers the
     * CREATE statement, and deleteDatabase() empties the set.
     */
    private final Set<String> createdTables = new HashSet<>();

    public DatabaseImpl(final DatabaseConfig config) {
        this.config = config;
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.version) {
            // Nothing is created along with the file: each table appears lazily in table() on its
            // first use.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Only the upgrade listener changes the schema on a version bump. With none set,
            // tables stay as they were, and CREATE TABLE IF NOT EXISTS will not add new columns to
            // them.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.upgradeListener != null) {
                    config.upgradeListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public synchronized <T> T queryById(String id, Class<T> type) {
        List<T> list = query(new QueryBuilder<>(type).where(key(type).getName() + "=?", new Object[]{id}));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> queryAll(Class<T> type) {
        return query(new QueryBuilder<>(type));
    }

    /**
     * Each row needs the class's no-argument constructor. A column that is missing from the table
     * or holds NULL leaves the field at the value that constructor gave it. Reflection failures
     * are rethrown unchecked.
     */
    public synchronized <T> List<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        SQLiteDatabase db = table(type);
        List<T> result = new ArrayList<>();
        // A null where, args or limit from the builder means no filter or no row window;
        // try-with-resources closes the cursor even when filling a row fails.
        try (Cursor cursor = db.query(tableName(type), null, builder.getWhere(), builder.getWhereArgs(), null, null, null,
                builder.getLimit())) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        read(cursor, index, field, item);
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * Returns the rowid from insert, or -1 when the insert fails; in that case the key field is
     * left untouched.
     */
    public synchronized <T> long save(T item) {
        SQLiteDatabase db = table(item.getClass());
        Field key = key(item.getClass());
        ContentValues values = values(item, key);
        long id = db.insert(tableName(item.getClass()), null, values);
        // Example: a Note whose int id is 0 is inserted without an id column, SQLite assigns 7,
        // and the field becomes 7. The value is narrowed to int for int or Integer keys and set as
        // a long otherwise.
        if (key != null && key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT && id != -1) {
            try {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(item, (int) id);
                } else {
                    key.set(item, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        log("save " + tableName(item.getClass()) + " -> " + id);
        return id;
    }

    /**
     * One insert per item, with no surrounding transaction.
     */
    public synchronized <T> void saveAll(List<T> items) {
        for (T item : items) {
            save(item);
        }
    }

    /**
     * Finds the row by String.valueOf of the key's value and rewrites each column from values().
     * Returns the number of rows changed, which is 0 when no row has that key.
     */
    public synchronized <T> int update(T item) {
        Field key = key(item.getClass());
        return table(item.getClass()).update(tableName(item.getClass()), values(item, key), key.getName() + "=?",
                new String[]{String.valueOf(get(key, item))});
    }

    /**
     * Only the key column is compared; the object's other fields play no part in which row goes.
     */
    public synchronized <T> int delete(T item) {
        Field key = key(item.getClass());
        return table(item.getClass()).delete(tableName(item.getClass()), key.getName() + "=?",
                new String[]{String.valueOf(get(key, item))});
    }

    /**
     * The per-item counts are summed, so an object with no matching row adds 0.
     */
    public synchronized <T> int delete(List<T> items) {
        int count = 0;
        for (T item : items) {
            count += delete(item);
        }
        return count;
    }

    /**
     * A null where clause removes every row but keeps the table.
     */
    public synchronized <T> int deleteAll(Class<T> type) {
        return table(type).delete(tableName(type), null, null);
    }

    /** Relations between two lists of objects; the tables here declare none, so there is nothing to link. */
    public <E, T> void mapping(List<E> list, List<T> other) {
    }

    /**
     * The open connection is closed before the file is removed. Clearing createdTables makes the
     * next call recreate each table in the new file.
     */
    public synchronized boolean deleteDatabase() {
        helper.close();
        createdTables.clear();
        return config.context.deleteDatabase(config.dbName);
    }

    private SQLiteDatabase table(Class<?> type) {
        // Opening the writable database is also when SQLiteOpenHelper runs onUpgrade, if
        // config.version is above the file's version.
        SQLiteDatabase db = helper.getWritableDatabase();
        String name = tableName(type);
        if (createdTables.add(name)) {
            // Example: a class Note with @PrimaryKey(AUTO_INCREMENT) int id and String title
            // gives, with the fields in the order reflection lists them, CREATE TABLE IF NOT
            // EXISTS Note (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT).
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            Field key = key(type);
            boolean first = true;
            for (Field field : columns(type)) {
                sql.append(first ? "" : ", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                if (field.equals(key)) {
                    sql.append(" PRIMARY KEY");
                    if (key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
                first = false;
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.value() : type.getSimpleName();
    }

    /**
     * Walks from the class up through its superclasses and stops before Object, so subclass fields
     * come before inherited ones. Static and transient fields are skipped, as are types that
     * sqlType returns null for, such as char, byte or any other class. setAccessible lets private
     * fields be read and written.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field key(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * Booleans and every integer width share INTEGER, and float and double share REAL; null marks
     * a field as not a column.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues values(Object item, Field key) {
        ContentValues values = new ContentValues();
        for (Field field : columns(item.getClass())) {
            Object value = get(field, item);
            // An auto-increment key holding null or 0 is left out so that SQLite picks the id. Any
            // other value is written, so a nonzero id is inserted with exactly that rowid.
            boolean autoKey = field.equals(key) && key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
            if (autoKey && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                // Only String reaches this branch, since columns() admits no other type that is
                // not a number or boolean.
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    /**
     * Wraps the checked access failure so callers need not declare it; columns() has already made
     * the field accessible.
     */
    private static Object get(Field field, Object item) {
        try {
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cursor getter is chosen by the field's declared type, and a boolean field reads any
     * nonzero INTEGER as true.
     */
    private static void read(Cursor cursor, int index, Field field, Object item) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(item, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(item, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else {
            // Only double and Double fields get here, the last type that columns() admits.
            field.set(item, cursor.getDouble(index));
        }
    }

    /**
     * Messages go to logcat only when config.debug is set.
     */
    private void log(String message) {
        if (config.debug) {
            Log.d(TAG, message);
        }
    }
}
