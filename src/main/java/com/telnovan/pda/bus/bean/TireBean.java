/*
 * Holds a tire's barcode, id, rfid, status, tireposition and vehicleno as plain mutable Strings
 * with getters and setters and no other logic.
 */
package com.telnovan.pda.bus.bean;

/**
 * Unlike RfidTireInfoBean it does not implement Parcelable; every field starts null and no value
 * is checked.
 */
public class TireBean {

	private String barcode;
	private String id;
	private String rfid;
	private String status;
	private String tireposition;
	private String vehicleno;
	
	public String getBarcode() {
		return barcode;
	}
	public String getId() {
		return id;
	}
	public String getRfid() {
		return rfid;
	}
	public String getStatus() {
		return status;
	}
	public String getTireposition() {
		return tireposition;
	}
	public String getVehicleno() {
		return vehicleno;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRfid(String rfid) {
		this.rfid = rfid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTireposition(String tireposition) {
		this.tireposition = tireposition;
	}
	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}
}
