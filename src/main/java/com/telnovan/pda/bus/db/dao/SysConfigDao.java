/*
 * Manages the sys_config key-value table, where code is the key and name holds the value. Besides
 * the open, act, close methods it shares with the other DAOs, it routes delete through
 * HkPdaBusDBManager.deleteBySection. It also adds two lookups by code that build a quoted
 * condition, run it through queryTheCursor and keep the last matching row. The two public
 * constants are the codes the create script seeds, each with the value 30.
 */
package com.telnovan.pda.bus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnovan.pda.bus.db.HkPdaBusDBManager;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DBManager;
import com.mivatix.jslibrary.database.DaoInterface;
import com.mivatix.jslibrary.utils.ConventEntityUtil;

import java.util.ArrayList;
import java.util.List;

public class SysConfigDao implements DaoInterface{

	private static  final  String TABLE_NAME    		="sys_config";
	
	/**
	 * Same strings as the seeded sys_config rows, so passing one to queryConfigName finds a stored
	 * value.
	 */
	public static final String RFID_DISTANCE_MIN="rfid_distance_min";
	public static final String RFID_DISTANCE_MAX="rfid_distance_max";

	
	private Context mContext;
	private DBManager dbManager;
	
	public SysConfigDao(Context context){
		this.mContext=context;
		initDBManager();
	}
	
	/**
	 * Only ever creates a HkPdaBusDBManager, which is what makes the cast in delete hold.
	 */
	private void initDBManager(){
		if(dbManager==null){
			dbManager = new HkPdaBusDBManager(mContext);
		}
	}
	
	public void closeDBManager(){
		dbManager=null;
	}

	/**
	 * Codes are not unique in the table, so inserting an existing code adds a second row, and the
	 * lookups below return whichever matching row the cursor yields last.
	 */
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
			// deleteBySection binds the value as a parameter while where names the column; success
			// still means only that nothing threw, since that method returns 1 regardless.
			dbManager.open();			
			
			((HkPdaBusDBManager)dbManager).deleteBySection(TABLE_NAME, where, value);
			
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
			
			gridData = new ArrayList<BaseEntity>();
			
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				SysConfigEntity mainData = new SysConfigEntity();
				
				mainData = (SysConfigEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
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
				
				SysConfigEntity mainData = new SysConfigEntity();
				mainData = (SysConfigEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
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
	
	
	public String queryConfigName(String codeVal) {
		initDBManager();
		// Stays null when no row matches or the query fails.
		String configVal = null;
		try{
			dbManager.open();
			
			List<BaseEntity> gridData = new ArrayList<BaseEntity>();
			// escape single quotes so the value cannot break out of the literal
			String escapedCode = codeVal == null ? null : codeVal.replace("'", "''");
			// For example "a'b" becomes " code='a''b'"; a null codeVal gives " code='null'"
			// through string concatenation, so it matches only the literal text null.
			String[] wheres = new String[]{" code='"+escapedCode+"'"};
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				SysConfigEntity mainData = new SysConfigEntity();
				
				mainData = (SysConfigEntity) ConventEntityUtil.cursor2Object(mainData, c);
				
				// Overwritten on each match, so with duplicate codes the last row's name wins;
				// e.g. queryConfigName(RFID_DISTANCE_MAX) returns "30" from the seed row.
				configVal  = mainData.getName();

			}

			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return configVal;
	}
	
	public BaseEntity queryConfigEntity(String codeVal) {
		initDBManager();
		// Null when nothing matches; otherwise the entity built from the final matching row.
		SysConfigEntity mainData = null;
		try{
			dbManager.open();
			
			List<BaseEntity> gridData = new ArrayList<BaseEntity>();
			// escape single quotes so the value cannot break out of the literal
			String escapedCode = codeVal == null ? null : codeVal.replace("'", "''");
			String[] wheres = new String[]{" code='"+escapedCode+"'"};
			Cursor c = dbManager.queryTheCursor(TABLE_NAME, wheres, null);
			
			while(c.moveToNext()){
				
				mainData = new SysConfigEntity();
				
				// There is no early exit: every row is read and only the last one is kept.
				mainData = (SysConfigEntity) ConventEntityUtil.cursor2Object(mainData, c);
				

			}

			dbManager.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return mainData;
	}
	


}
