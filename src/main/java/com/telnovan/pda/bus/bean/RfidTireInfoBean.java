/*
 * Holds one tire record as sixteen String fields, each with a getter and setter, and makes it
 * Parcelable so it can be handed between Android components. writeToParcel and the Parcel
 * constructor move all sixteen fields in the same fixed order, so every value set here survives a
 * round trip through CREATOR.
 */
package com.telnovan.pda.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RfidTireInfoBean implements Parcelable {

    /**
     * Values are stored as given, without parsing or validation; any may be null, and a null is
     * kept as null across parcelling.
     */
    private String rfid_jid;
    private String barcode;
    private String rfid;
    private String matrn;
    private String producdate;
    private String descr;
    private String kunnr;
    private String swh_cd;
    private String loct_cd;
    private String status;
    private String rkpch;
    private String ckpch;
    private String ykpch;
    private String epc;

    private String customTireno;
    private String tireposition;

    /**
     * Creates a record with every field null, to be filled through the setters.
     */
    public RfidTireInfoBean(){

    }

    /**
     * Reads fields by position in the order writeToParcel writes them, from rfid_jid first to
     * tireposition sixteenth; a new field must be added at the same position in both methods, or
     * every later value lands in the wrong field.
     */
    protected RfidTireInfoBean(Parcel in) {
        rfid_jid = in.readString();
        barcode = in.readString();
        rfid = in.readString();
        matrn = in.readString();
        producdate = in.readString();
        descr = in.readString();
        kunnr = in.readString();
        swh_cd = in.readString();
        loct_cd = in.readString();
        status = in.readString();
        rkpch = in.readString();
        ckpch = in.readString();
        ykpch = in.readString();
        epc = in.readString();
        customTireno = in.readString();
        tireposition = in.readString();
    }

    /**
     * Static factory Android finds by the name CREATOR when unparcelling; createFromParcel
     * delegates to the protected constructor and newArray returns an array of nulls.
     */
    public static final Creator<RfidTireInfoBean> CREATOR = new Creator<RfidTireInfoBean>() {
        @Override
        public RfidTireInfoBean createFromParcel(Parcel in) {
            return new RfidTireInfoBean(in);
        }

        @Override
        public RfidTireInfoBean[] newArray(int size) {
            return new RfidTireInfoBean[size];
        }
    };

    public String getRfid_jid() {
        return rfid_jid;
    }

    public void setRfid_jid(String rfid_jid) {
        this.rfid_jid = rfid_jid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getMatrn() {
        return matrn;
    }

    public void setMatrn(String matrn) {
        this.matrn = matrn;
    }

    public String getProducdate() {
        return producdate;
    }

    public void setProducdate(String producdate) {
        this.producdate = producdate;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getKunnr() {
        return kunnr;
    }

    public void setKunnr(String kunnr) {
        this.kunnr = kunnr;
    }

    public String getSwh_cd() {
        return swh_cd;
    }

    public void setSwh_cd(String swh_cd) {
        this.swh_cd = swh_cd;
    }

    public String getLoct_cd() {
        return loct_cd;
    }

    public void setLoct_cd(String loct_cd) {
        this.loct_cd = loct_cd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRkpch() {
        return rkpch;
    }

    public void setRkpch(String rkpch) {
        this.rkpch = rkpch;
    }

    public String getCkpch() {
        return ckpch;
    }

    public void setCkpch(String ckpch) {
        this.ckpch = ckpch;
    }

    public String getYkpch() {
        return ykpch;
    }

    public void setYkpch(String ykpch) {
        this.ykpch = ykpch;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getCustomTireno() {
        return customTireno;
    }

    public void setCustomTireno(String customTireno) {
        this.customTireno = customTireno;
    }

    public String getTireposition() {
        return tireposition;
    }

    public void setTireposition(String tireposition) {
        this.tireposition = tireposition;
    }

    /**
     * Returns 0 since only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the write order here is the exact layout the Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rfid_jid);
        dest.writeString(barcode);
        dest.writeString(rfid);
        dest.writeString(matrn);
        dest.writeString(producdate);
        dest.writeString(descr);
        dest.writeString(kunnr);
        dest.writeString(swh_cd);
        dest.writeString(loct_cd);
        dest.writeString(status);
        dest.writeString(rkpch);
        dest.writeString(ckpch);
        dest.writeString(ykpch);
        dest.writeString(epc);
        dest.writeString(customTireno);
        dest.writeString(tireposition);
    }
}
