/*
 * Holds one record of twenty String values, each reachable through a getter and setter that only
 * read or assign the field with the same spelling. No constructor is declared, so the implicit
 * no-argument one leaves every field null until a setter runs, and callers must null-check before
 * use. There is no equals, hashCode or toString, so two instances holding the same values compare
 * unequal and print as the class name plus a hash code.
 */
package com.telnovan.pda.bus.bean;

public class HandleBean {

    /**
     * Field and accessor names keep the same upper-case spelling with underscores, as in BUS_CD
     * and getBUS_CD; anything that matches names by reflection sees these exact spellings, so
     * renaming a field or accessor changes the name it is matched by.
     */
    private String BARCODE;
    private String BUSNO;
    private String BUS_CD;
    private String CRADATE;
    private String CRAEMPID;
    private String CUSTOM_BUSNO;
    private String DELCHK;
    private String EPC;
    private String MATRN;
    /**
     * Numeric-looking values such as MILCAGE are stored as text, so this class does no parsing or
     * range check; a caller doing arithmetic must parse the value and handle null or non-numeric
     * text itself.
     */
    private String MILCAGE;
    private String MODDATE;
    private String MODEMPID;
    private String OPER_TYPE;
    private String PRODUCDATE;
    private String RFID;
    private String RFID_JID;
    private String SAPCHK;
    private String SYSCHK;
    private String TIREPOSITION;
    private String USECHK;

    public String getBARCODE() {
        return BARCODE;
    }

    /**
     * Setters store the reference as given, with no trimming or validation, so null, empty and
     * repeated values are all kept exactly as passed.
     */
    public void setBARCODE(String value) {
        this.BARCODE = value;
    }

    public String getBUSNO() {
        return BUSNO;
    }

    public void setBUSNO(String value) {
        this.BUSNO = value;
    }

    public String getBUS_CD() {
        return BUS_CD;
    }

    public void setBUS_CD(String value) {
        this.BUS_CD = value;
    }

    public String getCRADATE() {
        return CRADATE;
    }

    public void setCRADATE(String value) {
        this.CRADATE = value;
    }

    public String getCRAEMPID() {
        return CRAEMPID;
    }

    public void setCRAEMPID(String value) {
        this.CRAEMPID = value;
    }

    public String getCUSTOM_BUSNO() {
        return CUSTOM_BUSNO;
    }

    public void setCUSTOM_BUSNO(String value) {
        this.CUSTOM_BUSNO = value;
    }

    public String getDELCHK() {
        return DELCHK;
    }

    public void setDELCHK(String value) {
        this.DELCHK = value;
    }

    public String getEPC() {
        return EPC;
    }

    public void setEPC(String value) {
        this.EPC = value;
    }

    public String getMATRN() {
        return MATRN;
    }

    public void setMATRN(String value) {
        this.MATRN = value;
    }

    public String getMILCAGE() {
        return MILCAGE;
    }

    public void setMILCAGE(String value) {
        this.MILCAGE = value;
    }

    public String getMODDATE() {
        return MODDATE;
    }

    public void setMODDATE(String value) {
        this.MODDATE = value;
    }

    public String getMODEMPID() {
        return MODEMPID;
    }

    public void setMODEMPID(String value) {
        this.MODEMPID = value;
    }

    public String getOPER_TYPE() {
        return OPER_TYPE;
    }

    public void setOPER_TYPE(String value) {
        this.OPER_TYPE = value;
    }

    public String getPRODUCDATE() {
        return PRODUCDATE;
    }

    public void setPRODUCDATE(String value) {
        this.PRODUCDATE = value;
    }

    public String getRFID() {
        return RFID;
    }

    public void setRFID(String value) {
        this.RFID = value;
    }

    public String getRFID_JID() {
        return RFID_JID;
    }

    public void setRFID_JID(String value) {
        this.RFID_JID = value;
    }

    public String getSAPCHK() {
        return SAPCHK;
    }

    public void setSAPCHK(String value) {
        this.SAPCHK = value;
    }

    public String getSYSCHK() {
        return SYSCHK;
    }

    public void setSYSCHK(String value) {
        this.SYSCHK = value;
    }

    public String getTIREPOSITION() {
        return TIREPOSITION;
    }

    public void setTIREPOSITION(String value) {
        this.TIREPOSITION = value;
    }

    public String getUSECHK() {
        return USECHK;
    }

    public void setUSECHK(String value) {
        this.USECHK = value;
    }

}
