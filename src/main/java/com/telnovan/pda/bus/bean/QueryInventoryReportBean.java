/*
 * Holds seven String values for one inventory report row, each with a getter and setter that only
 * read or assign; because no constructor is declared, all fields start null.
 */
package com.telnovan.pda.bus.bean;

public class QueryInventoryReportBean {

    private String cradate;
    private String inventorycd;
    private String kunnr;
    /**
     * inventorydate and cradate are both kept as unparsed text, so comparing or sorting dates
     * depends on the string format the values arrive in.
     */
    private String inventorydate;
    private String loctcd;
    private String storage;
    private String swhcd;

    public String getCradate() {
        return cradate;
    }

    public void setCradate(String cradate) {
        this.cradate = cradate;
    }

    public String getInventorycd() {
        return inventorycd;
    }

    public void setInventorycd(String inventorycd) {
        this.inventorycd = inventorycd;
    }

    public String getKunnr() {
        return kunnr;
    }

    public void setKunnr(String kunnr) {
        this.kunnr = kunnr;
    }

    public String getLoctcd() {
        return loctcd;
    }

    public void setLoctcd(String loctcd) {
        this.loctcd = loctcd;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getSwhcd() {
        return swhcd;
    }

    public void setSwhcd(String swhcd) {
        this.swhcd = swhcd;
    }

    /**
     * The accessors for inventorydate come last even though the field is declared fourth; their
     * order in the source does not matter.
     */
    public String getInventorydate() {
        return inventorydate;
    }

    public void setInventorydate(String inventorydate) {
        this.inventorydate = inventorydate;
    }
}
