package com.telnovan.pda.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FactoryThBarcodeInfoBean implements Parcelable {

    /**
     * All fields start null and are filled only by setters or by the Parcel constructor.
     */
    private String BARCODE;
    private String SEQ;
    private String MATRN;
    private String DESCR;
    /**
     * Kept as a string, and nothing here interprets its value.
     */
    private String BC_FG;
    private String PO_DT;
    private String WI_DT;
    private String WO_DT;
    private String PO_DELIVERY;
    private String PO_KUNNR;
    private String WO_KUNNR;
    private String WO_DELIVERY;
    private String WI_KUNNR;
    private String WI_DELIVERY;
    /**
     * I_DELIVERY and I_KUNNR come last in both the write order and the read order.
     */
    private String I_DELIVERY;
    private String I_KUNNR;

    /**
     * Public no-argument constructor that leaves all sixteen fields null until setters run.
     */
    public FactoryThBarcodeInfoBean() {
    }

    /**
     * Reads sixteen strings in writeToParcel's order. A change made in only one of the two methods
     * shifts every later field; for example, dropping the SEQ read here would load SEQ's value
     * into MATRN.
     */
    protected FactoryThBarcodeInfoBean(Parcel in) {
        BARCODE = in.readString();
        SEQ = in.readString();
        MATRN = in.readString();
        DESCR = in.readString();
        BC_FG = in.readString();
        PO_DT = in.readString();
        WI_DT = in.readString();
        WO_DT = in.readString();
        PO_DELIVERY = in.readString();
        PO_KUNNR = in.readString();
        WO_KUNNR = in.readString();
        WO_DELIVERY = in.readString();
        WI_KUNNR = in.readString();
        WI_DELIVERY = in.readString();
        I_DELIVERY = in.readString();
        I_KUNNR = in.readString();
    }

    /**
     * Static CREATOR required by Android's Parcelable mechanism. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<FactoryThBarcodeInfoBean> CREATOR = new Creator<FactoryThBarcodeInfoBean>() {
        @Override
        public FactoryThBarcodeInfoBean createFromParcel(Parcel in) {
            return new FactoryThBarcodeInfoBean(in);
        }

        @Override
        public FactoryThBarcodeInfoBean[] newArray(int size) {
            return new FactoryThBarcodeInfoBean[size];
        }
    };

    public String getBARCODE() {
        return BARCODE;
    }

    public void setBARCODE(String BARCODE) {
        this.BARCODE = BARCODE;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getMATRN() {
        return MATRN;
    }

    public void setMATRN(String MATRN) {
        this.MATRN = MATRN;
    }

    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String DESCR) {
        this.DESCR = DESCR;
    }

    public String getBC_FG() {
        return BC_FG;
    }

    public void setBC_FG(String BC_FG) {
        this.BC_FG = BC_FG;
    }

    public String getPO_DT() {
        return PO_DT;
    }

    public void setPO_DT(String PO_DT) {
        this.PO_DT = PO_DT;
    }

    public String getWI_DT() {
        return WI_DT;
    }

    public void setWI_DT(String WI_DT) {
        this.WI_DT = WI_DT;
    }

    public String getWO_DT() {
        return WO_DT;
    }

    public void setWO_DT(String WO_DT) {
        this.WO_DT = WO_DT;
    }

    public String getPO_DELIVERY() {
        return PO_DELIVERY;
    }

    public void setPO_DELIVERY(String PO_DELIVERY) {
        this.PO_DELIVERY = PO_DELIVERY;
    }

    public String getPO_KUNNR() {
        return PO_KUNNR;
    }

    public void setPO_KUNNR(String PO_KUNNR) {
        this.PO_KUNNR = PO_KUNNR;
    }

    public String getWO_KUNNR() {
        return WO_KUNNR;
    }

    public void setWO_KUNNR(String WO_KUNNR) {
        this.WO_KUNNR = WO_KUNNR;
    }

    public String getWO_DELIVERY() {
        return WO_DELIVERY;
    }

    public void setWO_DELIVERY(String WO_DELIVERY) {
        this.WO_DELIVERY = WO_DELIVERY;
    }

    public String getWI_KUNNR() {
        return WI_KUNNR;
    }

    public void setWI_KUNNR(String WI_KUNNR) {
        this.WI_KUNNR = WI_KUNNR;
    }

    public String getWI_DELIVERY() {
        return WI_DELIVERY;
    }

    public void setWI_DELIVERY(String WI_DELIVERY) {
        this.WI_DELIVERY = WI_DELIVERY;
    }

    public String getI_DELIVERY() {
        return I_DELIVERY;
    }

    public void setI_DELIVERY(String I_DELIVERY) {
        this.I_DELIVERY = I_DELIVERY;
    }

    public String getI_KUNNR() {
        return I_KUNNR;
    }

    public void setI_KUNNR(String I_KUNNR) {
        this.I_KUNNR = I_KUNNR;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, and null fields round-trip as
     * null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(BARCODE);
        parcel.writeString(SEQ);
        parcel.writeString(MATRN);
        parcel.writeString(DESCR);
        parcel.writeString(BC_FG);
        parcel.writeString(PO_DT);
        parcel.writeString(WI_DT);
        parcel.writeString(WO_DT);
        parcel.writeString(PO_DELIVERY);
        parcel.writeString(PO_KUNNR);
        parcel.writeString(WO_KUNNR);
        parcel.writeString(WO_DELIVERY);
        parcel.writeString(WI_KUNNR);
        parcel.writeString(WI_DELIVERY);
        parcel.writeString(I_DELIVERY);
        parcel.writeString(I_KUNNR);
    }
}
