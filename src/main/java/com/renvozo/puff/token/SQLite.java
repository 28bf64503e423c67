/*
 * Wraps SQLiteOpenHelper as a process-wide singleton whose schema and row mapping come from a
 * Callback. getSQLite must run before any static helper, since each helper reads INSTANCE, and
 * later calls to it only swap the callback. Writes run inside a transaction that commits only when
 * no exception is thrown. Every helper closes the database when done, and it is reopened on the
 * next call. Entities enter and leave tables only through the callback's assignValuesByEntity and
 * newEntityByCursor.
 */
package com.renvozo.puff.token;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class SQLite extends SQLiteOpenHelper {
	
	private static SQLite INSTANCE;
	/**
	 * Replaced on later getSQLite calls, so mapping and upgrade steps follow the most recent
	 * non-null callback.
	 */
	private Callback callBack;

	private SQLite(Context context, Callback cb) {
		// Name and version come from the first callback only, because the helper is built once.
		super(context, cb.getDatabaseName(), null, cb.getVersion());
		callBack = cb;
	}

	public static SQLite getSQLite(@NonNull Context context, Callback cb) {
		if (INSTANCE == null) {
			synchronized (SQLite.class) {
				if (INSTANCE == null) {
					INSTANCE = new SQLite(context, cb);
				}
			}
		} else {
			// When an instance already exists, the context is ignored and only the callback is
			// swapped.
			INSTANCE.setCallBack(cb);
		}
		return INSTANCE;
	}

	@Override public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file has no schema yet, and the statements execute in list
		// order.
		List<String> tablesCreates = callBack.createTablesSQL();
		for (String create : tablesCreates) {
			db.execSQL(create);
		}
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		callBack.onUpgrade(db, oldVersion, newVersion);
	}

	private void setCallBack(Callback cb) {
		if (cb == null) return;
		callBack = cb;
	}

	// ################### Add functions ###################

	public static <T> void insert(String tableName, List<T> ts) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			// One ContentValues is reused for every entity and cleared after each insert, so
			// columns from one row cannot carry into the next. The whole list commits or rolls
			// back together.
			ContentValues values = new ContentValues();
			for (T t : ts) {
				INSTANCE.callBack.assignValuesByEntity(tableName, t, values);
				db.insert(tableName, null, values);
				values.clear();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public static <T> void insert(String tableName, T t) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			INSTANCE.callBack.assignValuesByEntity(tableName, t, values);
			db.insert(tableName, null, values);
			values.clear();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	// ################### Update Functions ###################

	public static <T> void update(String tableName, T t, String where, String[]
			whereArgs) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			INSTANCE.callBack.assignValuesByEntity(tableName, t, values);
			// Writes every column the callback put in values to all rows matching where, and a
			// null where updates every row.
			db.update(tableName, values, where, whereArgs);
			values.clear();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	// ################### Delete Functions ###################

	public static void delete(String tableName, String where, String[] whereArgs) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(tableName, where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public static void deleteFrom(String tableName) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			// Removes all rows but keeps the table and its schema.
			db.execSQL("DELETE FROM " + tableName);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	// ################### Query Functions ###################

	public static <T> List<T> query(@NonNull String tableName, @NonNull String sql, @Nullable String[] args) {
		SQLiteDatabase db = INSTANCE.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		List<T> entitys;
		try {
			// Rows for which the callback returns null are dropped, so the list can be shorter
			// than the cursor count.
			entitys = new ArrayList<>(cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					T t = INSTANCE.callBack.newEntityByCursor(tableName, cursor);
					if (t != null) entitys.add(t);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
			db.close();
		}
		return entitys;
	}

	public static int queryCount(@NonNull String sql, @Nullable String[] args) {
		SQLiteDatabase db = INSTANCE.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			// Reads the first column of the first row, as a SELECT COUNT(*) produces, and an empty
			// result gives 0.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static void execSQL(String sql) {
		SQLiteDatabase db = INSTANCE.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Supplies the database name, version, creation statements, row-to-entity mapping and upgrade
	 * steps that the helper itself does not know.
	 */
	public interface Callback {
		String getDatabaseName();
		int getVersion();
		List<String> createTablesSQL();
		<T> T newEntityByCursor(String tableName, Cursor cursor);
		<T> void assignValuesByEntity(String tableName, T t, ContentValues values);
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
