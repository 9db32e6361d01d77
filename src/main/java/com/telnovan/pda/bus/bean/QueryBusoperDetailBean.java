/*
 * Holds one bus operation detail row with lower-case field names: eighteen String values plus a
 * BigDecimal id. The accessors only read or assign, and because no constructor is declared every
 * field starts null. toString builds a one-line text dump of most of the fields in a fixed order.
 */
package com.telnovan.pda.bus.bean;

import java.math.BigDecimal;

public class QueryBusoperDetailBean {
    private String barcode;
    private String busno;
    private String matrn;
    private String milcage;
    private String rfid;
    private String custom_tireno;
    /**
     * id is the only non-String field, and BigDecimal keeps exact decimal values of any size.
     * Compare ids with compareTo, not equals: equals also checks scale, so new BigDecimal("1.0")
     * and new BigDecimal("1.00") are unequal under equals, while compareTo returns 0 for them.
     */
    private BigDecimal id;
    private String smemo;
    private String tireposition;
    private String producdate;
    private String cradate;
    private String craempid;
    private String delchk;
    private String moddate;
    private String modempid;
    private String sapchk;
    private String syschk;
    private String usechk;
    /**
     * This field is spelled customer_busno, while QueryBusoperLogBean uses custom_busno; code
     * copying between the two beans must map these names by hand.
     */
    private String customer_busno;

    public String getCustom_tireno() {
        return custom_tireno;
    }

    public void setCustom_tireno(String custom_tireno) {
        this.custom_tireno = custom_tireno;
    }

    public String getCustomer_busno() {
        return customer_busno;
    }

    public void setCustomer_busno(String customer_busno) {
        this.customer_busno = customer_busno;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public String getCradate() {
        return cradate;
    }

    public void setCradate(String cradate) {
        this.cradate = cradate;
    }

    public String getCraempid() {
        return craempid;
    }

    public void setCraempid(String craempid) {
        this.craempid = craempid;
    }

    public String getDelchk() {
        return delchk;
    }

    public void setDelchk(String delchk) {
        this.delchk = delchk;
    }

    public String getMatrn() {
        return matrn;
    }

    public void setMatrn(String matrn) {
        this.matrn = matrn;
    }

    public String getMilcage() {
        return milcage;
    }

    public void setMilcage(String milcage) {
        this.milcage = milcage;
    }

    public String getModdate() {
        return moddate;
    }

    public void setModdate(String moddate) {
        this.moddate = moddate;
    }

    public String getModempid() {
        return modempid;
    }

    public void setModempid(String modempid) {
        this.modempid = modempid;
    }

    public String getProducdate() {
        return producdate;
    }

    public void setProducdate(String producdate) {
        this.producdate = producdate;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public BigDecimal getId() {
        return id;
    }

    /**
     * Accepts null, in which case toString prints id=null.
     */
    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getSapchk() {
        return sapchk;
    }

    public void setSapchk(String sapchk) {
        this.sapchk = sapchk;
    }

    public String getSmemo() {
        return smemo;
    }

    public void setSmemo(String smemo) {
        this.smemo = smemo;
    }

    public String getSyschk() {
        return syschk;
    }

    public void setSyschk(String syschk) {
        this.syschk = syschk;
    }

    public String getTireposition() {
        return tireposition;
    }

    public void setTireposition(String tireposition) {
        this.tireposition = tireposition;
    }

    public String getUsechk() {
        return usechk;
    }

    public void setUsechk(String usechk) {
        this.usechk = usechk;
    }

    /**
     * Each String is wrapped in single quotes and id is not. For barcode "A1" and id 5, the output
     * begins QueryBusoperDetailBean{barcode='A1', and later shows id=5, while a null String prints
     * as 'null' inside quotes. Only the fields concatenated here appear in the output, and
     * custom_tireno and customer_busno are not among them, so a new field shows up only once it is
     * added to this chain.
     */
    @Override
    public String toString() {
        return "QueryBusoperDetailBean{" +
                "barcode='" + barcode + '\'' +
                ", busno='" + busno + '\'' +
                ", matrn='" + matrn + '\'' +
                ", milcage='" + milcage + '\'' +
                ", rfid='" + rfid + '\'' +
                ", id=" + id +
                ", smemo='" + smemo + '\'' +
                ", tireposition='" + tireposition + '\'' +
                ", producdate='" + producdate + '\'' +
                ", cradate='" + cradate + '\'' +
                ", craempid='" + craempid + '\'' +
                ", delchk='" + delchk + '\'' +
                ", moddate='" + moddate + '\'' +
                ", modempid='" + modempid + '\'' +
                ", sapchk='" + sapchk + '\'' +
                ", syschk='" + syschk + '\'' +
                ", usechk='" + usechk + '\'' +
                '}';
    }
}
