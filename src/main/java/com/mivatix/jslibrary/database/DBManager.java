/*
 * Wraps one SQLite database behind table-level insert, delete, query and update calls, and builds
 * selection strings from column names and values. The constructor records the database name,
 * version and schema SQL. open() builds a DatabaseHelper from them and keeps its writable
 * database, which every other method uses, so open() must come first and close() last. findAll and
 * find keep their cursor in a field so that close() can release it; the other query methods hand
 * their cursor to the caller.
 */
package com.mivatix.jslibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	/**
	 * 数据库名
	 */
	private static String DB_NAME = "jsinfo.db";
	/**
	 * 版本号
	 */
	private static int DB_VERSION = 2;

	protected SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	private Context mContext = null;
	private Cursor cursor;
	private DBManager dbConn = null;

	public DBManager(Context context, String DB_NAME, int DB_VERSION,
			String createSql,String dropSql) {
		this.mContext = context;
		// These assignments, and the two DatabaseHelper ones below, write static fields, so the
		// most recently constructed manager sets the name, version and schema SQL that every later
		// open() uses.
		this.DB_NAME = DB_NAME;
		this.DB_VERSION = DB_VERSION;
		DatabaseHelper.createSql=createSql;
		DatabaseHelper.dropSql=dropSql;
	}

	public void open() {
		mDatabaseHelper = new DatabaseHelper(this.mContext, DB_NAME, DB_VERSION);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public long insert(String tableName, String nullColumnHack,
			ContentValues contentValues) throws Exception {
		try {
			return mSQLiteDatabase.insert(tableName, nullColumnHack,
					contentValues);
		} catch (Exception e) {
			throw e;
		}
	}

	public long delete(String tableName, String whereClause, String whereArgs)
			throws Exception {
		try {
			// whereClause is a single column name and whereArgs is its value, bound as a
			// parameter: delete("code", "dmlb", "70") removes the rows whose dmlb is 70 and
			// returns how many were removed.
			return mSQLiteDatabase.delete(tableName, whereClause + " = ?",
					new String[] { whereArgs });
		} catch (Exception e) {
			throw e;
		}
	}

	public long deleteAll(String tableName) throws Exception {
		try {
			return mSQLiteDatabase.delete(tableName, null, null);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findAll(String tableName, String[] columns) throws Exception {
		try {
			cursor = mSQLiteDatabase.query(tableName, columns, null,
					null, null, null, null);
			// The cursor is placed on its first row so the caller can read it before advancing.
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}
	// 获得游标
	public Cursor queryTheCursor(String tableName,String[] arrays,String order) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ")
			.append(tableName);
		// Each entry is a whole condition: with tableName code and {"dmlb = 70", "fdm = 1"} the
		// SQL becomes SELECT * FROM code where dmlb = 70 and fdm = 1, and null arrays add no where
		// clause.
		if (arrays != null) {
			sql.append(" where ");
			for (int i = 0; i < arrays.length; i++) {
				sql.append(arrays[i]);
    			if (i != arrays.length - 1) {
    				sql.append(" and ");
    			}
    		}
		}
    	if (order != null) {
    		sql.append(" order by "+order);
    	}
        // This cursor is not stored in the field, so close() does not release it.
        Cursor c = mSQLiteDatabase.rawQuery(sql.toString(), null);
        return c;
    }
	public int queryTotalCount(String tableName) {
        int ret = 0;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT count(*) as cou FROM ")
        	.append(tableName);
        Cursor c = mSQLiteDatabase.rawQuery(sql.toString(), null);
        // count(*) yields a single row, so the loop reads it once; ret stays 0 only if no row
        // comes back.
        while (c.moveToNext()) {
        	ret = c.getInt(c.getColumnIndex("cou"));
        }
        return ret;
    }
	public Cursor findById(String tableName, String columnIdStr, int id,
			String[] columnArr) throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columnArr,
					columnIdStr + " = " + id, null, null, null, null);

		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor find(String tableName, String[] param, String[] params,
			String[] columns, String orderBy, String limit) throws Exception {
		try {
			StringBuffer where = new StringBuffer();
			// Column names in param pair by position with values in params: {"dmlb", "fdm"} with
			// {"70", "1"} gives "dmlb = ? and fdm = ?" bound to 70 and 1.
			for (int i = 0; i < param.length; i++) {
				where.append(param[i]).append(" = ?");
				if (i != param.length - 1) {
					where.append(" and ");
				}
			}
			cursor = mSQLiteDatabase.query(tableName, columns,
					where.toString(), params, null, null, orderBy, limit);
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}

	public boolean udpate(String tableName, String[] param, String[] params,
			ContentValues values) throws Exception {
		try {
			StringBuffer where = new StringBuffer();
			for (int i = 0; i < param.length; i++) {
				where.append(param[i]).append(" = ?");
				if (i != param.length - 1) {
					where.append(" and ");
				}
			}
			// True when at least one row changed; the selection is built the same way as in find.
			return mSQLiteDatabase.update(tableName, values,
					where.toString(), params) > 0;
		} catch (Exception e) {
			throw e;
		}
	}

	public void executeSql(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}

	public Cursor queryCursor(String sql) {
		return mSQLiteDatabase.rawQuery(sql, null);
	}

}
