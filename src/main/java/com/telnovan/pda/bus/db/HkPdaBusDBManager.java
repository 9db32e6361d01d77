/*
 * Opens the app's SQLite file through DBManager and hands it two scripts. The first creates the
 * swarehouse, stock, sys_config, matrn and tireposition tables, all with TEXT columns, and seeds
 * sys_config with the rfid_distance_max and rfid_distance_min rows, both set to 30. The second
 * drops those same tables. The class also adds a delete keyed on any single column, which
 * SysConfigDao uses for its own delete.
 */
package com.telnovan.pda.bus.db;

import android.content.Context;

import com.mivatix.jslibrary.database.DBManager;

public class HkPdaBusDBManager extends DBManager {
	
	
	private static final String DB_NAME = "hankooktire_pda_bus.db";	//	데이타베이스 이름

	
	private static final int DB_VERSION = 3;	// 데이타베이스 버전
	
	//데이타베이스 테이블 
	/**
	 * 창고테이블
	 *  
	 *  시스템설정테이블(시스템코드,시스템이름,시스템값)
	 *  
	 *  타이어위치관리테이블(버스모델,위치(FL,FR,..ML,MR,MR2,..),이름(앞좌,앞우,..블래더좌,블래더우,...))
	 */
	private static String createSql = "CREATE TABLE swarehouse("
										+ "id TEXT ,"
										+ "code TEXT, "
										+ "name TEXT, "
										+ "checked TEXT"
										+ ");"
								   + "CREATE TABLE stock("
								   		+ "id TEXT ,"								   		
								   		+ "swarehousecode TEXT,"
	   									+ "code TEXT, "
	   									+ "name TEXT"
	   									+ ");"
								    + "CREATE TABLE sys_config("
								    	+ "id TEXT ,"								    	
								    	+ "dictype TEXT,"
	   									+ "code TEXT, "
	   									+ "name TEXT"
	   									+ ");"
								   + "CREATE TABLE matrn("
								    	+ "id TEXT ,"								    	
								    	+ "matrn TEXT, "
	   									+ "descr TEXT,"
	   									+ "shortdescr TEXT"
	   									+ ");"
								    + "CREATE TABLE tireposition("
							    	+ "id TEXT ,"								    	
							    	+ "busmodel TEXT, "
   									+ "position TEXT,"
   									+ "name TEXT"
   									+ ");"	   									
								   + "insert into sys_config(id,dictype,code,name) values ('1','basecode','rfid_distance_max','30');"
								   + "insert into sys_config(id,dictype,code,name) values ('2','basecode','rfid_distance_min','30');"
								   ;
	/**
	 * Lists the same five tables as the create script, so a table added there needs its drop added
	 * here too.
	 */
	private static String dropSql = "DROP TABLE IF EXISTS swarehouse;"		+ 							
									"DROP TABLE IF EXISTS  stock"	+";"								
									+"DROP TABLE IF EXISTS  sys_config"+";"
									+"DROP TABLE IF EXISTS  matrn"+";"
									+"DROP TABLE IF EXISTS  tireposition"+";"
									;
	
	public HkPdaBusDBManager(Context context) {
		super(context,DB_NAME, DB_VERSION,createSql, dropSql);
	}
	
	
	/**
	 * 조건식에 따른 테이블 삭제
	 * 
	 * @param tableName
	 * @param where_column
	 * @param where_value
	 * @return
	 * @throws Exception
	 */
	
	public long deleteBySection(String tableName,String where_column,String where_value) throws Exception{
		try{
			// Table and column are joined into the SQL text, while the value goes in through the ?
			// placeholder; e.g. ("sys_config", "code", "rfid_distance_min") gives "delete  from
			// sys_config where code=?" with rfid_distance_min bound.
			String strSql = "delete  from "+tableName+" where "+where_column+"=?";
			mSQLiteDatabase.execSQL(strSql, new Object[]{where_value});
					
	        // Returns 1 whatever the number of rows removed, even when none match; failures reach
	        // the caller as the rethrown exception.
	        return 1l;
			
		}catch(Exception e){
			throw e;
		}

		
		
	}	
	
	

}
