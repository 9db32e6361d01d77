/*
 * Creates and upgrades the schema from two static SQL strings, which DBManager's constructor
 * overwrites. Each string may hold several statements separated by semicolons.
 */
package com.mivatix.jslibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库助手类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static String createSql="CREATE TABLE code(id TEXT ,dmlb TEXT, dmz TEXT,dmmc TEXT,xh integer,fdm TEXT);";
	public static String dropSql="DROP TABLE IF EXISTS code";
	public DatabaseHelper(Context context, String dbName, int version) {
		super(context, dbName, null, version);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// split drops trailing empty pieces, and the check skips empty ones between two
		// semicolons, so "A;B;" runs A and then B.
		String[] createSqlArr = createSql.split(";");
		for (int i=0;i<createSqlArr.length;i++) {
			if (createSqlArr[i]!=null&&!"".equals(createSqlArr[i])) {
				db.execSQL(createSqlArr[i]);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the tables and then recreates them, so existing rows are not carried
		// over.
		String[] dropSqlArr = dropSql.split(";");
		for (int i=0;i<dropSqlArr.length;i++) {
			if (dropSqlArr[i]!=null&&!"".equals(dropSqlArr[i])) {
				db.execSQL(dropSqlArr[i]);
			}
		}
		onCreate(db);
	}

}
