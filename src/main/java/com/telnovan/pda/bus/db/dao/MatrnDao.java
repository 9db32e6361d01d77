/*
 * Reads and writes the matrn table for callers that work with BaseEntity. Every method first makes
 * sure a HkPdaBusDBManager exists, then opens it, does one insert, update, delete or query, and
 * closes it, converting entities to and from rows with ConventEntityUtil. Write methods report
 * success as a boolean, and query methods print failures and swallow them. queryAllMatrnMap turns
 * the table into a lookup from matrn code to description.
 */
package com.telnovan.pda.bus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.telnovan.pda.bus.db.entity.MatrnEntity;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DBManager;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatrnDao implements DaoInterface{

	private final  long serialVersionUID		=1l;
	private final  String TABLE_NAME    		="matrn";

	
	private Context mContext;
	private DBManager dbManager;
	
	public MatrnDao(Context context){
		this.mContext=context;
		initDBManager();
	}
	
	/**
	 * Creates the manager only when it is missing, so the DAO works again after closeDBManager.
	 */
	private void initDBManager(){
		if(dbManager==null){
			dbManager = new HkPdaBusDBManager(mContext);
		}
	}
	
	/**
	 * Only drops the reference; the next call builds a new manager through initDBManager.
	 */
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
			
			// Reached only if open, conversion, insert and close all returned without throwing;
			// any exception gives false.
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
			
			// wheres and values are passed unchanged to DBManager.udpate, which decides how they
			// pair up.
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
		// Stays null if open throws, so callers can get null rather than an empty list; a failure
		// during the loop returns the rows read so far.
		List<BaseEntity> gridData = null;
		try{
			dbManager.open();
			
			gridData = new ArrayList<BaseEntity>();
			
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				MatrnEntity mainData = new MatrnEntity();
				
				// cursor2Object fills the new entity from the current row, and each row gets its
				// own instance.
				mainData = (MatrnEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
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
				
				MatrnEntity mainData = new MatrnEntity();
				mainData = (MatrnEntity) ConventEntityUtil.cursor2Object(mainData, c);

				gridData.add(mainData);
				
			}
			
			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return gridData;
	}
	
	
	public Map<String,String> queryAllMatrnMap(){
		
		// Created before the try, so a failure yields an empty or partial map, never null.
		Map<String,String> returnMap = new HashMap<String, String>();
		
		initDBManager();
		try{
			dbManager.open();
			
			Cursor c = dbManager.queryTheCursor(TABLE_NAME,null, null);
			
			while(c.moveToNext()){
				
				MatrnEntity mainData = new MatrnEntity();
				mainData = (MatrnEntity) ConventEntityUtil.cursor2Object(mainData, c);

				// A matrn code that appears twice keeps the description of the later row; e.g.
				// rows (A,x) then (A,y) leave A mapped to y.
				returnMap.put(mainData.getMatrn(), mainData.getDescr());
			}
			
			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return returnMap;
	}


	public int queryTotalCount() {
		return 0;
	}
	


}
