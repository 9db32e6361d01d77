/*
 * Implements DaoInterface for the code table through a DemoDBManager. Every method recreates the
 * manager if it is missing, opens it, makes one DBManager call and closes it, so no connection
 * stays open between calls. ConventEntityUtil's reflection turns entities into ContentValues and
 * turns rows back into Code objects.
 */
package com.mivatix.jslibrary.database.demo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.List;

public class CodeDao implements DaoInterface {
	
	private  DemoDBManager dbManager;

	private Context mContext;
	
	private static final long serialVersionUID = 1L;
	
	private static final String TABLE_NAME = "code";
	
	/**
	 * The field is always null at this point, so each instance gets its own manager.
	 */
	private CodeDao(Context context) {
		mContext = context;
		if (dbManager == null) {
			dbManager = new DemoDBManager(context);
		}
	}

	@Override
	public boolean insert(BaseEntity baseEntity ) {
		
		// Returns true whenever no exception occurs; a failure is printed and yields false.
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		try{
			dbManager.open();
			
			ContentValues contentValues = ConventEntityUtil
					.object2ContentValues(baseEntity);
			dbManager.insert(TABLE_NAME, null, contentValues);
			
			dbManager.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	@Override
	public boolean udpate(BaseEntity baseEntity,String[] uparg,String[] args) {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		try {
			dbManager.open();
		
			ContentValues contentValues = ConventEntityUtil
					.object2ContentValues(baseEntity);
			// Returns true even when no row matched, because udpate's boolean is not checked;
			// uparg holds column names and args holds their values.
			dbManager.udpate(TABLE_NAME, uparg, args, contentValues);
			dbManager.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}

	@Override
	public boolean delete(String sWhere, String sCondition) {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		try {
			dbManager.open();
			// sWhere is one column name and sCondition is its value.
			dbManager.delete(TABLE_NAME, sWhere, sCondition);
			dbManager.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	@Override
	public boolean deleteAll() {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		try {
			dbManager.open();
			dbManager.deleteAll(TABLE_NAME);
			dbManager.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<BaseEntity> queryList(String[] param) {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		// Stays null if open() fails; a later failure returns the rows read so far.
		List<BaseEntity> list = null;
		try {
			dbManager.open();
			list = new ArrayList<BaseEntity>();
			Cursor cursor = dbManager.queryTheCursor(TABLE_NAME, param, null);
			// queryTheCursor's cursor starts before the first row, so moveToNext visits every row.
			while (cursor.moveToNext()) {
				Code code = (Code)ConventEntityUtil.cursor2Object(
						new Code(), cursor);
				list.add(code);
			}
			dbManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	@Override
	public int queryTotalCount() {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		try {
			dbManager.open();
			// The count is computed before finally runs close().
			return dbManager.queryTotalCount(TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbManager.close();
		}
		return 0;
	}

	@Override
	public List<BaseEntity> queryAll(String orderBy) {
		if (dbManager == null) {
			dbManager = new DemoDBManager(mContext);
		}
		List<BaseEntity> list = null;
		try {
			dbManager.open();
			list = new ArrayList<BaseEntity>();
			// Null conditions add no where clause, so every row is returned, sorted by orderBy
			// when it is given.
			String[] arrays = null;
			Cursor cursor = dbManager.queryTheCursor(TABLE_NAME, arrays, orderBy);
			while (cursor.moveToNext()) {
				Code code = (Code)ConventEntityUtil.cursor2Object(
						new Code(), cursor);
				list.add(code);
			}
			dbManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
}
