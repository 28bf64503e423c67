/*
 * Caches batches of Puff.Token in the PuffToken table, keyed by a tag combined with a file type's
 * tag, a file suffix and a test flag. putToken stamps the combined key on each item and inserts
 * the items. pullToken reads the single matching row with the latest or earliest expiry. pollToken
 * takes that row and deletes it, so each batch is handed out once, or it clears the whole key when
 * any token in the batch has expired. The constructor opens the shared SQLite singleton with a
 * PuffTable callback, so getInstance must run before SQLite's static helpers are used.
 */
package com.renvozo.puff.token;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.log.PLog;

import java.util.Arrays;
import java.util.List;

public class TokenCache {

	private static volatile TokenCache INSTANCE;

	private TokenCache() {
		SQLite.getSQLite(PuffContext.getContext(), new PuffTable());
	}

	public static TokenCache getInstance() {
		if (INSTANCE == null) {
			synchronized (TokenCache.class) {
				if (INSTANCE == null) INSTANCE = new TokenCache();
			}
		}
		return INSTANCE;
	}

	// Combines the tag with the file type's tag into the stored key.
	private String mapKey(String tag, PuffFileType type) {
		// For example, tag "avatar" with a type tag of "img" gives "avatar-img", and every query
		// here matches rows on this value.
		return String.format("%s-%s", tag, type.getTag());
	}

	public void clearToken(String tag, PuffFileType type, String suffix) {
		SQLite.delete(TokenEntry.TABLE_NAME_TOKEN, "tag=? AND suffix=?", new
				String[]{mapKey(tag, type), suffix});
	}

	public int getCacheTokenCount(String tag, PuffFileType type, String suffix) {
		String sql = "SELECT COUNT(*) FROM " + TokenEntry.TABLE_NAME_TOKEN + " WHERE tag == ? AND suffix == ?";
		return SQLite.queryCount(sql, new String[]{mapKey(tag, type), suffix});
	}

	public TokenItem pollToken(String tag, PuffFileType type, String suffix, boolean isTest) {
		TokenItem token = pullToken(tag, type, suffix, isTest);
		// An item with no tokens is treated like a missing one and is left in the table.
		if (token == null || token.tokens == null || token.tokens.length <= 0) {
			return null;
		}
		String key = mapKey(tag, type);
		boolean expire = false;
		// A single expired token marks the whole item expired, and the loop stops at the first one
		// found.
		for (Puff.Token checkToken : token.tokens) {
			if (checkToken.expireTimeMillis < System.currentTimeMillis()) {
				expire = true;
				PLog.debug("发现 token[%s] 已过期!", checkToken);
				break;
			}
		}

		if (expire) {
			PLog.debug("[%s] 的 Token 存在过期情况，我们删除该类别的所有 token 并重新请求.", key);
			// Deletes by tag alone, so rows for every suffix and both test flags under this key
			// are removed too.
			SQLite.delete(TokenEntry.TABLE_NAME_TOKEN, "tag=?", new String[]{String.valueOf(key)});
			return null;
		}

		// Removing the row means pollToken returns each stored item at most once.
		SQLite.delete(TokenEntry.TABLE_NAME_TOKEN, "_id=?", new String[]{String.valueOf(token._id)});
		return token;
	}

	public TokenItem pullToken(String tag, PuffFileType type, String suffix, boolean isTest) {
		return pullToken(tag, type, suffix, isTest, true);
	}

	public void putToken(String tag, PuffFileType type, List<TokenItem> tokenItems) {
		String key = mapKey(tag, type);
		for (TokenItem tokenItem : tokenItems) {
			// Overwrites any tag already set, so every item is stored under this key.
			tokenItem.tag = key;
		}
		SQLite.insert(TokenEntry.TABLE_NAME_TOKEN, tokenItems);
	}

	public TokenItem pullToken(String tag, PuffFileType type, String suffix, boolean isTest, boolean getLastExpireToken) {
		String key = mapKey(tag, type);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT");
		sql.append(" * ");
		sql.append("FROM ")
				.append(TokenEntry.TABLE_NAME_TOKEN);
		sql.append(" WHERE ");
		sql.append("tag == ? ");
		sql.append("AND ");
		sql.append("suffix == ? ");
		sql.append("AND ");
		sql.append("isTest == ? ");
		if (getLastExpireToken) {
			// With LIMIT 1, descending order picks the row that expires last and ascending order
			// picks the one that expires soonest.
			sql.append("ORDER BY expireTimemillis DESC ");
		} else {
			sql.append("ORDER BY expireTimemillis ASC ");
		}
		sql.append("LIMIT ")
				.append(1)
				.append(" ");
		List<TokenItem> tokenList = SQLite.query(TokenEntry.TABLE_NAME_TOKEN, sql.toString(), new String[]{
				key,
				suffix,
				isTest ? "1" : "0",
		});
		return tokenList.size() > 0 ? tokenList.get(0) : null;
	}
	
	public static class TokenItem {
		public int _id;
		public String tag;
		public String suffix; // file extension of the first token's key, without the dot
		public long expireTimemillis; // expire time of the first token
		public boolean isTest = false; // use test or normal
		public Puff.Token[] tokens;

		public TokenItem(Puff.Token[] tokens) {
			this.tokens = tokens;
			if (tokens == null || tokens.length == 0) {
				PLog.warn("tokens is:" + tokens);
			} else {
				this.expireTimemillis = tokens[0].expireTimeMillis;
				this.suffix = getSuffix(tokens[0]);
			}
		}

		private String getSuffix(Puff.Token token) {
			String suffix = "";
			if (token != null && !TextUtils.isEmpty(token.key)) {
				// 46 is the code point of '.', so key "a/b.jpg" gives suffix "jpg". A key with no
				// dot, or with only a leading dot as in ".png", leaves the suffix empty.
				int index = token.key.lastIndexOf(46);
				if (index > 0) {
					suffix = token.key.substring(index + 1);
				}
			}
			return suffix;
		}

		@Override
		public String toString() {
			return "TokenItem{" +
					"_id=" + _id +
					", tag='" + tag + '\'' +
					", suffix='" + suffix + '\'' +
					", expireTimemillis=" + expireTimemillis +
					", isTest=" + isTest +
					", tokens=" + Arrays.toString(tokens) +
					'}';
		}
	}
}
