/*
 * Binds DBManager to its own database file, version and single code table; constructing one
 * replaces the name, version and schema SQL shared through DBManager and DatabaseHelper.
 */
package com.mivatix.jslibrary.database.demo;

import android.content.Context;

import com.mivatix.jslibrary.database.DBManager;

/**
 * 数据库管理类
 * 
 */
public class DemoDBManager extends DBManager {

	private static final String DB_NAME = "hankooktire_pda_bus.db";
	private static final int DB_VERSION = 1;

	// 建表
	private static String createSql="CREATE TABLE code(id TEXT ,dmlb TEXT, dmz TEXT,dmmc TEXT,xh integer,fdm TEXT);";
	private static String dropSql="DROP TABLE IF EXISTS code";
	
	public DemoDBManager(Context context) {
		super(context, DB_NAME, DB_VERSION,createSql,dropSql);
	}

	
}
