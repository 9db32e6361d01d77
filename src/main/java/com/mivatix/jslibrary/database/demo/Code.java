/*
 * Row object for the code table, with one String field per column and a get and set method named
 * after each field, which is the shape ConventEntityUtil's reflection expects.
 */
package com.mivatix.jslibrary.database.demo;

import com.mivatix.jslibrary.database.BaseEntity;

public class Code extends BaseEntity {
	
	public void setId(String id) {
		this.id = id;
	}


	public void setDmlb(String dmlb) {
		this.dmlb = dmlb;
	}


	public void setDmmc(String dmmc) {
		this.dmmc = dmmc;
	}


	public void setDmz(String dmz) {
		this.dmz = dmz;
	}


	/**
	 * xh is a String although its column is integer, so it is read and written as text.
	 */
	public void setXh(String xh) {
		this.xh = xh;
	}


	public void setFdm(String fdm) {
		this.fdm = fdm;
	}
	
	private String dmlb;
	
	private String dmmc;
	
	private String id;
	
	private String xh;
	
	private String dmz;
	
	
	private String fdm;


	public String getId() {
		return id;
	}


	public String getDmlb() {
		return dmlb;
	}


	public String getDmmc() {
		return dmmc;
	}


	public String getDmz() {
		return dmz;
	}


	public String getXh() {
		return xh;
	}


	public String getFdm() {
		return fdm;
	}

}
