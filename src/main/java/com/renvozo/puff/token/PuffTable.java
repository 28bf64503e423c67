/*
 * Describes the token database to the SQLite helper: its file name and version, the statements run
 * when it is first created, how PuffToken rows map to and from TokenCache.TokenItem, and the steps
 * run on a version upgrade. SQLite calls these methods back, and only the PuffToken table gets
 * entity mapping.
 */
package com.renvozo.puff.token;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.puff.db.PuffDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PuffTable implements SQLite.Callback {
	
	private static final String DATABASE_NAME = "puff.db";
	/**
	 * Raising this number makes the helper call onUpgrade on existing databases, which empties the
	 * cached tokens.
	 */
	private static final int DATABASE_VERSION = 7;
	public static final String TYPE_INTEGER = "INTEGER";
	public static final String TYPE_TEXT = "TEXT";
	public static final String TYPE_BOOLEAN = "BLOB";
	public static final String TYPE_REAL = "REAL";

	@Override
	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	public int getVersion() {
		return DATABASE_VERSION;
	}

	@Override
	public List<String> createTablesSQL() {
		// Copied into a new ArrayList because Arrays.asList returns a fixed-size list that would
		// reject the add below.
		List<String> sql = new ArrayList<>(Arrays.asList(TokenEntry.createTable()));
		sql.add(PuffDBHelper.getSQL());
		return sql;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T newEntityByCursor(String tableName, Cursor cursor) {
		switch (tableName) {
			case TokenEntry.TABLE_NAME_TOKEN:
				return (T) TokenEntry.newTokenByCursor(cursor);
			
			// Any other table yields null, which SQLite.query skips, so such a query returns an
			// empty list.
			default:
				return null;
		}
	}

	@Override
	public <T> void assignValuesByEntity(String tableName, T entity, ContentValues values) {
		switch (tableName) {
			case TokenEntry.TABLE_NAME_TOKEN:
				// Values stay empty when the entity is not a TokenItem or the table is not
				// PuffToken.
				if (entity instanceof TokenCache.TokenItem) {
					TokenEntry.assignValuesByEntity(entity, values);
				}
				break;
			
			default:
				break;
		}
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Case 0 falls through to case 1, so a database at version 0 or 1 gains both the suffix
		// and isTest columns, version 2 gains only isTest, and versions 3 to 6 add nothing before
		// the shared steps below.
		switch (oldVersion) {
			case 0:
			case 1:
				db.execSQL("Alter table PuffToken add column  suffix  " + "TEXT" + " ");
				db.execSQL("Alter table PuffToken add column  isTest  " + "TEXT" + " ");
				break;
			case 2:
				db.execSQL("Alter table PuffToken add column  isTest  " + "TEXT" + " ");
				break;
		}
		// cached tokens are dropped on every upgrade
		String tokenSQL = "DELETE from PuffToken";
		db.execSQL(tokenSQL);
		// the Block table is recreated from scratch
		String blockSQL = "DROP TABLE IF EXISTS Block";
		db.execSQL(blockSQL);
		db.execSQL("CREATE TABLE IF NOT EXISTS Block(`blockIndex` INTEGER NOT NULL DEFAULT 0,`offset` INTEGER NOT NULL DEFAULT 0,`blockSize` INTEGER NOT NULL DEFAULT 0,`filePath` TEXT,`uploadState` INTEGER NOT NULL DEFAULT 0, `recordKey` TEXT, `contexts` TEXT, `created_time` INTEGER NOT NULL DEFAULT 0)");
	}
}
