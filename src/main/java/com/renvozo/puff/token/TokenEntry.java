/*
 * Maps TokenCache.TokenItem to and from PuffToken rows and builds the table's creation statement,
 * storing the token array as JSON text and the test flag as "1" or "0".
 */
package com.renvozo.puff.token;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.utils.PuffUtils;

public class TokenEntry {
	
	public static final String TABLE_NAME_TOKEN = "PuffToken";
	
	
	public static <T> void assignValuesByEntity(T t, ContentValues values) {
		// The cast is unchecked, and PuffTable calls this only for TokenItem entities.
		TokenCache.TokenItem item = (TokenCache.TokenItem) t;
		values.put("tag", item.tag);
		values.put("suffix", item.suffix);
		values.put("isTest", item.isTest ? "1" : "0");
		values.put("expireTimemillis", item.expireTimemillis);
		// Serialized with the shared Gson so that newTokenByCursor can parse it back into a
		// Puff.Token array.
		values.put("tokens", PuffUtils.obtainGson().toJson(item.tokens));
	}

	public static String[] createTable() {
		String sql = "CREATE TABLE " + TABLE_NAME_TOKEN + "("
				+ "_id" + " " + PuffTable.TYPE_INTEGER + " PRIMARY KEY AUTOINCREMENT"
				+ "," + "tag" + " " + PuffTable.TYPE_TEXT
				+ "," + "suffix" + " " + PuffTable.TYPE_TEXT
				+ "," + "isTest" + " " + PuffTable.TYPE_TEXT
				+ "," + "expireTimemillis" + " " + PuffTable.TYPE_INTEGER
				+ "," + "tokens" + " " + PuffTable.TYPE_TEXT
				+ ")";
		return new String[]{sql};
	}

	public static TokenCache.TokenItem newTokenByCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("tokens"));
		Puff.Token[] t = PuffUtils.obtainGson().fromJson(json, Puff.Token[].class);
		int id = cursor.getInt(cursor.getColumnIndex("_id"));
		// The constructor derives suffix and expiry from the first token, and the stored columns
		// below then overwrite both.
		TokenCache.TokenItem item = new TokenCache.TokenItem(t);
		item._id = id;
		item.tag = cursor.getString(cursor.getColumnIndex("tag"));
		item.suffix = cursor.getString(cursor.getColumnIndex("suffix"));
		// Any stored value other than "1" reads as false.
		item.isTest = cursor.getString(cursor.getColumnIndex("isTest")).equals("1");
		item.expireTimemillis = cursor.getLong(cursor.getColumnIndex("expireTimemillis"));
		return item;
	}
}
