/*
 * Plain data holder for one matrn row: four String fields with getters and setters, extending
 * BaseEntity so it can go through the shared BaseEntity-based database code.
 */
package com.telnovan.pda.bus.db.entity;

import com.mivatix.jslibrary.database.BaseEntity;

/**
 * medium item(자재) 정보 matrn 테이블 스키마 클래스
 */
public class MatrnEntity extends BaseEntity{
	/**
	 * 일련번호
	 */
	private String id;
	/**
	 * 자재번호
	 */
	private String matrn ;
	/**
	 * 설명
	 */
	private String shortdescr;
	/**
	 * 설명2
	 */
	private String descr ;
    /**
     * Every value, including id, is kept as a string, and the accessors do no conversion or
     * checking.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getMatrn() {
        return matrn;
    }
    public void setMatrn(String matrn) {
        this.matrn = matrn;
    }
    public String getShortdescr() {
        return shortdescr;
    }
    public void setShortdescr(String shortdescr) {
        this.shortdescr = shortdescr;
    }
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	
	
}
