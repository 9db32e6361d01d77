/*
 * Holds seventeen String values for one operation detail record, using the same upper-case naming
 * as HandleBean. It shares thirteen field names with HandleBean and adds LOCT_CD, SWH_CD, SMEMO
 * and CUSTOM_TIRENO. It lacks HandleBean's DELCHK, MILCAGE, MODEMPID, RFID, SAPCHK, SYSCHK and
 * USECHK. Copying between the two beans by matching names therefore carries only those thirteen
 * values. Because only the implicit constructor exists, every field is null until it is set.
 */
package com.telnovan.pda.bus.bean;

public class OperDetailBean {

    /**
     * LOCT_CD and SWH_CD are plain text codes with no format check here, and null means the value
     * was never set.
     */
    private String LOCT_CD;
    private String SWH_CD;
    private String OPER_TYPE;
    private String SMEMO;
    /**
     * CUSTOM_TIRENO uses the upper-case spelling, unlike custom_tireno in the query beans, so
     * name-based mapping between them does not line up without an explicit conversion.
     */
    private String CUSTOM_TIRENO;
    private String MATRN;
    private String PRODUCDATE;
    private String BARCODE;
    private String BUSNO;
    private String BUS_CD;
    private String CRADATE;
    private String CRAEMPID;
    private String CUSTOM_BUSNO;
    private String EPC;
    private String MODDATE;
    private String RFID_JID;
    private String TIREPOSITION;

    public String getLOCT_CD() {
        return LOCT_CD;
    }

    /**
     * Like every setter here, this stores the value unchanged, so any trimming or validating of a
     * code must happen before the call.
     */
    public void setLOCT_CD(String value) {
        this.LOCT_CD = value;
    }

    public String getSWH_CD() {
        return SWH_CD;
    }

    public void setSWH_CD(String value) {
        this.SWH_CD = value;
    }

    public String getOPER_TYPE() {
        return OPER_TYPE;
    }

    public void setOPER_TYPE(String value) {
        this.OPER_TYPE = value;
    }

    public String getSMEMO() {
        return SMEMO;
    }

    public void setSMEMO(String value) {
        this.SMEMO = value;
    }

    public String getCUSTOM_TIRENO() {
        return CUSTOM_TIRENO;
    }

    public void setCUSTOM_TIRENO(String value) {
        this.CUSTOM_TIRENO = value;
    }

    public String getMATRN() {
        return MATRN;
    }

    public void setMATRN(String value) {
        this.MATRN = value;
    }

    public String getPRODUCDATE() {
        return PRODUCDATE;
    }

    public void setPRODUCDATE(String value) {
        this.PRODUCDATE = value;
    }

    public String getBARCODE() {
        return BARCODE;
    }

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

    public String getEPC() {
        return EPC;
    }

    public void setEPC(String value) {
        this.EPC = value;
    }

    public String getMODDATE() {
        return MODDATE;
    }

    public void setMODDATE(String value) {
        this.MODDATE = value;
    }

    public String getRFID_JID() {
        return RFID_JID;
    }

    public void setRFID_JID(String value) {
        this.RFID_JID = value;
    }

    public String getTIREPOSITION() {
        return TIREPOSITION;
    }

    public void setTIREPOSITION(String value) {
        this.TIREPOSITION = value;
    }
}
