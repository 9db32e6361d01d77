package com.mivatix.jslibrary.database;

/**
 * 基础实体类
 * 
 */
public abstract class BaseEntity {

}
