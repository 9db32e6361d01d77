/*
 * Handles the swarehouse table with the same open, act, close cycle as the other DAOs, building
 * HkPdaBusDBManager on demand. Insert and update turn a BaseEntity into ContentValues, and the two
 * queries rebuild SwareHouseEntity objects row by row from the cursor. Calls that change data
 * return a boolean that is false when anything threw, while queries print the error and return
 * what they have.
 */
package com.telnovan.pda.bus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DBManager;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.List;

public class SwarehouseDao implements DaoInterface{

	private static  final  String TABLE_NAME    		="swarehouse";
	
	private Context mContext;
	private DBManager dbManager;
	
	public SwarehouseDao(Context context){
		this.mContext=context;
		initDBManager();
	}
	
	/**
	 * Runs at the start of every public method, so the manager is rebuilt after closeDBManager has
	 * set it to null.
	 */
	private void initDBManager(){
		if(dbManager==null){
			dbManager = new HkPdaBusDBManager(mContext);
		}
	}
	
	public void closeDBManager(){
		dbManager=null;
	}

	public boolean insert(BaseEntity entity) {
		initDBManager();
		boolean isOk=false;
		try{
			dbManager.open();
			
			ContentValues insertValue = ConventEntityUtil.object2ContentValues(entity);
			
			dbManager.insert(TABLE_NAME, null, insertValue);
			
			dbManager.close();
			
			isOk=true;
			
		}catch(Exception e){
			e.printStackTrace();
			isOk=false;
		}
		
		return isOk;
	}

	public boolean udpate(BaseEntity entity, String[] wheres, String[] values) {
		initDBManager();
		boolean isOk=false;
		try{
			dbManager.open();
			
			ContentValues modifyValue = ConventEntityUtil.object2ContentValues(entity);
			
			// The entity's converted values go to the rows that wheres and values select, with the
			// matching left to DBManager.udpate.
			dbManager.udpate(TABLE_NAME, wheres, values, modifyValue);
			
			dbManager.close();
			
			isOk=true;
			
		}catch(Exception e){
			e.printStackTrace();
			isOk=false;
		}
		
		return isOk;
	}

	public boolean delete(String where, String value) {
		initDBManager();
		boolean isOk=false;
		try{
			dbManager.open();			
			
			dbManager.delete(TABLE_NAME, where, value);
			
			dbManager.close();
			
			isOk=true;
			
		}catch(Exception e){
			e.printStackTrace();
			isOk=false;
		}
		
		return isOk;
	}

	public boolean deleteAll() {
		initDBManager();
		boolean isOk=false;
		try{
			dbManager.open();			
			
			dbManager.deleteAll(TABLE_NAME);
			
			dbManager.close();
			
			isOk=true;
			
		}catch(Exception e){
			e.printStackTrace();
			isOk=false;
		}
		
		return isOk;
	}


	public List<BaseEntity> queryList(String[] wheres) {
		initDBManager();
		List<BaseEntity> gridData = null;
		try{
			dbManager.open();
			
			// The list is built only after open succeeds, so a failed open returns null and a
			// later failure returns the rows read so far.
			gridData = new ArrayList<BaseEntity>();
			
			// sortColumn is null here, so rows come back in whatever order DBManager's query gives
			// when no sort is named.
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				SwareHouseEntity mainData = new SwareHouseEntity();
				
				mainData = (SwareHouseEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
				gridData.add(mainData);

			}

			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return gridData;
	}
	
	public List<BaseEntity> queryAll(String sortColumn) {
		initDBManager();
		List<BaseEntity> gridData = null;
		try{
			dbManager.open();
			
			gridData = new ArrayList<BaseEntity>();
			
			Cursor c = dbManager.queryTheCursor(TABLE_NAME,null, sortColumn);
			
			while(c.moveToNext()){
				
				SwareHouseEntity mainData = new SwareHouseEntity();
				// Each row gets a fresh SwareHouseEntity, so list entries never share an object.
				mainData = (SwareHouseEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
				gridData.add(mainData);
				
			}
			
			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return gridData;
	}


	public int queryTotalCount() {
		return 0;
	}
	


}
