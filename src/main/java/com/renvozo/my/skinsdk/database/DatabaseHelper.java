/*
 * Wraps one static DatabaseImpl behind instance methods for queries, inserts, updates and deletes
 * of entity classes. init must run first: it builds the database from a fixed name and version,
 * with debug on and no upgrade listener. It stores the result in a static field shared by every
 * instance, including ones made with the public constructor. Before init, each data method throws
 * NullPointerException and getDatabase returns null.
 */
package com.renvozo.my.skinsdk.database;

import android.content.Context;
import android.support.annotation.Keep;

import com.renvozo.my.skinsdk.database.core.DatabaseConfig;
import com.renvozo.my.skinsdk.database.core.impl.DatabaseImpl;
import com.renvozo.my.skinsdk.database.db.assit.QueryBuilder;

import java.util.List;

public class DatabaseHelper {

	private final static String TAG = "DatabaseHelper";
	private static DatabaseImpl database;
	private static final String DATABASE_NAME = "MTSkinSdk.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Holder idiom: the JVM creates INSTANCE on the first use of getInstance, lazily and once.
	 */
	static class SingletonHolder {
		private static final DatabaseHelper INSTANCE = new DatabaseHelper();

		private SingletonHolder() {
		}
	}
	/**
	 * 单例对象
	 */
	public DatabaseHelper() {

	}
	@Keep
	public static DatabaseHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 创建数据库操作
	 * @param context
	 */
	@Keep
	public void init(Context context){
		DatabaseConfig config = new DatabaseConfig(context, DATABASE_NAME);
		config.debug=true;
		config.version=DATABASE_VERSION;
		config.upgradeListener=null;
		// Calling init again replaces the shared database for all callers.
		database=(DatabaseImpl) Database.newInstance(config);
	}

	/**
	 * 数据库操作
	 * @return
	 */
	public static Database getDatabase(){
		return database;
	}

	/**
	 * 根据相关ID（主键）查询实体类
	 */
	@Keep
	public <T> T getQueryById(String ID,Class<T> classz){
		return database.queryById(ID,classz);
	}

	/**
	 * 查询所有的数据，不限制条件
	 */
	@Keep
	public <T> List<T> getQueryAll(Class<T> classz){
		return database.queryAll(classz);
	}

	/**
	 * 根据需要(条件)查询,
	 */
	@Keep
	public <T> List<T> getQueryByWhere(Class<T> classz, String where, Object[] whereValue){
		QueryBuilder queryBuilder=new QueryBuilder(classz);
		// The where argument is one column name: "name" becomes "name=?", bound from whereValue.
		return database.query(queryBuilder.where(where+"=?", whereValue));
	}

	/**
	 * 根据需要(条件)查询（different：数字）,
	 */
	@Keep
	public <T> List<T> getQueryByWhereLength(Class<T> classz, String where, Object[] whereValue, int start, int length){
		QueryBuilder queryBuilder=new QueryBuilder(classz);
		// Same equality filter, then limit(start, length) pages the results.
		return database.query(queryBuilder.where(where+"=?", whereValue).limit(start, length));
	}

	/**
	 * 插入单个实体类
	 */
	@Keep
	public <T> long insert(T t) {
		return database.save(t);
	}

	/**
	 * 根据实体类数据更新表中整行
	 */
	@Keep
	public <T> long update(T t){
		return database.update(t);
	}

	/**
	 * 插入实体数据，列表
	 *
	 */
	@Keep
	public <T> void  insertAll(List<T> t){
		database.saveAll(t);
	}

	/**
	 * 多表关联映射封装
	 *
	 */
	@Keep
	public <E,T> void mapping(List<E> list,List<T> t){
		database.mapping(list, t);
	}
	/**
	 * 删除数据表
	 */
	@Keep
	public <T> void delete(Class<T> classz){
		database.deleteAll(classz);
		return;
	}

	/**
	 *  根据一个实例删除数据
	 */
	@Keep
	public <T> void delete(T t){
		// The overloads differ: delete(Class) clears through deleteAll, while delete(T) and
		// deleteList both pass to database.delete.
		database.delete(t);
		return;
	}

	/**
	 * 根据表数据列表删除数据
	 */
	@Keep
	public <T> void deleteList(List<T> t){
		database.delete(t);
		return;
	}

	/**
	 * 删除该数据库
	 */
	@Keep
	public void deleteDatabase(){
		database.deleteDatabase();
		return;
	}

}
