/*
 * Gives row-level access to the stock table. Each operation makes sure a HkPdaBusDBManager exists,
 * opens it, runs a single statement or query, then closes it. Entities go in through
 * ConventEntityUtil as ContentValues and come out rebuilt as StockEntity from each cursor row.
 * Writes return true only when no exception was thrown, while reads print failures and hand back
 * whatever they collected.
 */
package com.telnovan.pda.bus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DBManager;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.List;

public class StockDao implements DaoInterface{

	private final  long serialVersionUID		=1l;
	private final  String TABLE_NAME    		="stock";

	
	private Context mContext;
	/**
	 * Created by initDBManager and cleared by closeDBManager; every method checks it again, so
	 * calls made after a close still work.
	 */
	private DBManager dbManager;
	
	public StockDao(Context context){
		this.mContext=context;
		initDBManager();
	}
	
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
			
			// A null entity, or one that ConventEntityUtil cannot convert, throws here and turns
			// into a false result.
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
			
			// The column name and value are passed to DBManager.delete as they are; how they
			// become a condition is decided there.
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


	public List<BaseEntity> queryList(String... wheres) {
		initDBManager();
		// Null only when open fails; once assigned, the list is returned even if reading stops
		// part way.
		List<BaseEntity> gridData = null;
		try{
			dbManager.open();
			
			gridData = new ArrayList<BaseEntity>();
			
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				StockEntity mainData = new StockEntity();
				
				mainData = (StockEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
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
			
			// wheres is null here, so every row comes back, ordered by sortColumn as DBManager
			// applies it.
			Cursor c = dbManager.queryTheCursor(TABLE_NAME,null, sortColumn);
			
			while(c.moveToNext()){
				
				StockEntity mainData = new StockEntity();
				mainData = (StockEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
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
