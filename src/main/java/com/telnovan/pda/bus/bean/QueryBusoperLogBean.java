/*
 * Holds one bus operation log row: twenty-five String values and a BigDecimal id, each with a
 * plain getter and setter. It has every field of QueryBusoperDetailBean except customer_busno, and
 * it adds operType, descr, busCd, custom_busno, kunnr, loctcd, swhcd and epc. No constructor,
 * equals or toString is declared, so fields start null, instances compare by identity, and they
 * print as the class name plus a hash code.
 */
package com.telnovan.pda.bus.bean;

import java.math.BigDecimal;

public class QueryBusoperLogBean {
    private String barcode;
    private String busno;
    private String matrn;
    /**
     * milcage is text, so sorting values numerically needs parsing; plain string comparison puts
     * "100" before "20".
     */
    private String milcage;
    private String rfid;
    /**
     * id is a BigDecimal, so two ids with different scales, such as 1.0 and 1.00, are unequal
     * under equals but equal under compareTo; the field stays null until setId is called.
     */
    private BigDecimal id;
    private String smemo;
    private String tireposition;
    private String cradate;
    private String craempid;
    private String delchk;
    private String moddate;
    private String modempid;
    private String sapchk;
    private String syschk;
    private String usechk;
    private String producdate;
    /**
     * operType and busCd use camel case while custom_busno and custom_tireno keep underscores, and
     * each accessor copies its field's spelling, so getOperType pairs with operType and
     * getCustom_busno pairs with custom_busno.
     */
    private String operType;
    private String descr;
    private String busCd;
    /**
     * Spelled custom_busno here but customer_busno in QueryBusoperDetailBean and QueryBusinfoBean,
     * so name-based copying between these beans does not carry this value unless it is mapped
     * explicitly.
     */
    private String custom_busno;
    private String custom_tireno;
    private String kunnr;
    private String loctcd;
    private String swhcd;
    /**
     * epc is declared last, yet its accessors come first; the order of fields in the source has no
     * effect on behaviour.
     */
    private String epc;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getBusCd() {
        return busCd;
    }

    public void setBusCd(String busCd) {
        this.busCd = busCd;
    }

    public String getCustom_busno() {
        return custom_busno;
    }

    public void setCustom_busno(String custom_busno) {
        this.custom_busno = custom_busno;
    }

    public String getCustom_tireno() {
        return custom_tireno;
    }

    public void setCustom_tireno(String custom_tireno) {
        this.custom_tireno = custom_tireno;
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

    public String getSwhcd() {
        return swhcd;
    }

    public void setSwhcd(String swhcd) {
        this.swhcd = swhcd;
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

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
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

    /**
     * Returns the stored reference, which may be null, so callers that need a number must check
     * for null first.
     */
    public BigDecimal getId() {
        return id;
    }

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

    public String getDescr() {
        return descr;
    }

    /**
     * descr is stored as given, so empty and null remain distinct values.
     */
    public void setDescr(String descr) {
        this.descr = descr;
    }
}
