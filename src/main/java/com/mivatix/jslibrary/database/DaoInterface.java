/*
 * Defines the data-access contract for one table of BaseEntity rows: insert, update and delete by
 * condition, plus list and count queries, with writes reporting success as a boolean.
 */
package com.mivatix.jslibrary.database;

import java.io.Serializable;
import java.util.List;

public interface DaoInterface extends Serializable {

	/**
	 * 插入一条记录
	 * 
	 * @param baseEntity
	 *            实体对象
	 */
	public boolean insert(BaseEntity baseEntity);

	/**
	 * 根据条件更新实体类
	 * 
	 * @param baseEntity
	 *            实体对象
	 */
	public boolean udpate(BaseEntity baseEntity,String[] uparg,String[] args);

	/**
	 * 根据条件删除实体类
	 * 
	 * @param sWhere
	 *            条件字段
	 * @param sCondition
	 *            条件值
	 */
	public boolean delete(String sWhere, String sCondition);
	
	/**
	 * 删除所有记录
	 */
	public boolean deleteAll();
	
	/**
	 * 根据orderby参数返回所有实体实体类
	 * 
	 * @param orderBy 排序
	 * @return 返回所有记录
	 */
	public List<BaseEntity> queryAll(String orderBy);
	
	/**
	 * 根据条件返回所有实体实体类
	 * 
	 * @param par 按多个字段加and查询 比如： par = new String[]{"dmlb = 70", "goodsType = 702"};
	 * @return 返回所有记录
	 */
	public List<BaseEntity> queryList(String[] par);

	/**
	 * Number of rows in the implementing table.
	 */
	public int queryTotalCount();

}
