/*
 * Gives insert, update, delete and read access to the "tireposition" table through an
 * HkPdaBusDBManager. Every public operation first calls initDBManager, so it still works after
 * closeDBManager has cleared the manager. It then opens the database, converts between entities
 * and rows with ConventEntityUtil, and closes the database again. Exceptions are caught and
 * printed: writes report them as false, and list reads return null or a partial list.
 * queryAllTirePositionMap builds a lookup from a position to its name.
 */
package com.telnovan.pda.bus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.telnovan.pda.bus.db.entity.TirePositionEntity;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DBManager;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 타이어 장착 위치 dao
 * 
 * </pre>
 *
 */

public class TirepositionDao implements DaoInterface {
	private final long serialVersionUID = 1L;
	// 테이블명
	private final String TABLE_NAME = "tireposition" ;
	
	/**
	 * Null after closeDBManager until the next operation rebuilds it through initDBManager.
	 */
	private DBManager dbManager = null;
	private Context mContext;
	
	/**
     * 생성자
     */
    public TirepositionDao(Context context){
    	mContext = context;
    	initDBManager();
    }
	/**
     * [초기화] DBManager를 초기화 시킨다.
     */
    private void initDBManager(){
	    // The guard lets every public method call this cheaply and keeps reusing one manager until
	    // closeDBManager drops it.
	    if(dbManager==null){
	    	dbManager = new HkPdaBusDBManager(mContext);
	    }
    }
    
    public void closeDBManager(){
    	// Only drops the reference, without closing anything; the next call to any operation
    	// creates a fresh manager.
    	dbManager = null ;
    }

	@Override
	public boolean insert(BaseEntity object) {
		boolean result = true ;
		initDBManager();
		try {
			 //1. 디비 get && open
			 dbManager.open();

			 //2. entity 객체를 contentValue 객체로 변환
			 ContentValues contentValues = ConventEntityUtil.object2ContentValues(object);

			 //3. 실제 갱신할 테이블 명과 업데이트 대상과 방안을 기술
			 dbManager.insert(TABLE_NAME, null, contentValues);
			 dbManager.close();
		} catch (Exception e) {
			// The result shows only whether an exception was thrown, since the value from
			// dbManager.insert is not inspected.
			result = false ;e.printStackTrace();
		}
		return result ;
	}

	@Override
	public boolean udpate(BaseEntity object, String[] indexes, String[] values) {
		boolean result = true ;
		initDBManager();
		try {
			 //1. 디비 get && open
			dbManager.open();

			//2. entity 객체를 contentValue 객체로 변환
			ContentValues contentValues = ConventEntityUtil.object2ContentValues(object);

			//3. 실제 갱신할 테이블 명과 업데이트 대상과 방안을 기술
			dbManager.udpate(TABLE_NAME, indexes,values,contentValues);
			dbManager.close();
		} catch (Exception e) {
			result = false ;e.printStackTrace();
		}
		return result ;
	}

	@Override
	public boolean delete(String id, String value) {
		boolean result = true ;
		initDBManager();
		try {
			 //1. 디비 get && open
			dbManager.open();

			//2. 실제 갱신할 테이블 명과 업데이트 대상과 방안을 기술
			dbManager.delete(TABLE_NAME, id, value);
			dbManager.close();
		} catch (Exception e) {
			result = false ;e.printStackTrace();
		}
		return result ;
	}

	@Override
	public boolean deleteAll() {
		boolean result = true ;
		initDBManager();
		try {
			 //1. 디비 get && open
			dbManager.open();

			//2. 실제 갱신할 테이블 명과 업데이트 대상과 방안을 기술
			dbManager.deleteAll(TABLE_NAME);
			dbManager.close();
		} catch (Exception e) {
			result = false ;e.printStackTrace();
		}
		return result ;
	}

	@Override
	public List<BaseEntity> queryList(String[] indexes) {
		initDBManager();
		List<BaseEntity> result = null ;
		try {
			//1. 디비 get && open
			dbManager.open();
			// The list is created only after open succeeds: if open throws, null is returned; if
			// reading fails partway, the rows read so far are returned.
			result = new ArrayList<BaseEntity>();

			//2. 실질 쿼리를 요청
			Cursor cursor = dbManager.queryTheCursor(TABLE_NAME, indexes ,null);
			//3. 커서를 객체로 변환
			while(cursor.moveToNext()){
				// Each row is mapped into a new TirePositionEntity, so the list never holds the
				// same object twice.
				result.add((TirePositionEntity) ConventEntityUtil.cursor2Object(new TirePositionEntity(), cursor));
			}
			//4. DB close
			dbManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ;
	}

	@Override
	public int queryTotalCount() {
		// Always returns 0; no count is queried.
		return 0 ;
	}
	
	@Override
	public List<BaseEntity> queryAll(String where) {
		initDBManager();
		List<BaseEntity> result = null ;
		try {
			//1. 디비 get && open
			dbManager.open();
			// Same rule as queryList: null if open fails, a partial list if a later step fails.
			result = new ArrayList<BaseEntity>();

			//2. 실질 쿼리를 요청
			Cursor cursor = dbManager.queryTheCursor(TABLE_NAME, null ,where);
			//3. 커서를 객체로 변환
			while(cursor.moveToNext()){
				result.add((TirePositionEntity) ConventEntityUtil.cursor2Object(new TirePositionEntity(), cursor));
			}
			//4. DB close
			dbManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ;
	}
	
	/**
	 * <pre>
	 * 전체 장착위치 정보를 리턴하는데
	 * POSITION을 키값으로, NAME을 값으로 갖도록 한다.
	 * </pre>
	 */
	public Map<String, String> queryAllTirePositionMap(){
		// Created before the try, so the method never returns null; it returns an empty map on
		// failure.
		Map<String, String> posMap = new HashMap<String, String>() ;
		initDBManager();
		try {
			//1. 디비 get && open
			dbManager.open();

			//2. 실질 쿼리를 요청
			Cursor cursor = dbManager.queryTheCursor(TABLE_NAME, null ,null);
			//3. 커서를 객체로 변환
			while(cursor.moveToNext()){
				TirePositionEntity tpe = (TirePositionEntity) ConventEntityUtil.cursor2Object(new TirePositionEntity(), cursor);
				// Rows with the same position overwrite each other: with rows (FL, A) then (FL,
				// B), the map holds FL→B.
				posMap.put(tpe.getPosition(),  tpe.getName());
			}
			//4. DB close
			dbManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return posMap;
	}


}
