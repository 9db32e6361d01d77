/*
 * Holds one bus record as plain String fields, filled through setters or rebuilt from an Android
 * Parcel so it can be passed between components. writeToParcel writes 23 fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * four fields bus_rfid, bus_barcode, bus_epc and bus_matrn are set and read only through their
 * accessors and are not part of the Parcel stream.
 */
package com.telnovan.pda.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RfidBusInfoBean implements Parcelable {

    /**
     * Every value, including counts such as tire_quantity and maxperson, is kept as a String
     * exactly as given; nothing here parses or checks them, and any may be null.
     */
    private String bus_id;
    private String bus_cd;
    private String busmodel;
    private String busno;
    private String tire_quantity ;
    private String maxperson ;
    private String milcage ;
    private String engineno ;
    private String buy_date ;
    private String kunnr ;
    private String kunnr_name ;
    /**
     * filecode, and modempid through smemo below, have no getter or setter; they get values only
     * from the Parcel constructor and are written out again by writeToParcel, so they survive a
     * round trip but callers cannot read them.
     */
    private String filecode ;
    private String craempid ;
    private String cradate ;
    private String modempid ;
    private String moddate ;
    private String syschk ;
    private String usechk ;
    private String delchk ;
    private String sapchk ;
    private String smemo ;
    private String mildate ;
    private String custom_busno;

    /**
     * These four fields are in neither writeToParcel nor the Parcel constructor, so an instance
     * rebuilt from a Parcel has them null even if they were set before writing.
     */
    private String bus_rfid;
    private String bus_barcode;
    private String bus_epc;
    private String bus_matrn;


    /**
     * Leaves every field null; callers fill the record through the setters.
     */
    public RfidBusInfoBean(){

    }

    /**
     * Reads 23 strings in exactly the order writeToParcel writes them, because a Parcel is read by
     * position, not by name; adding, removing or reordering a line here without the same change in
     * writeToParcel shifts every later value into the wrong field. A null written on the other
     * side comes back as null.
     */
    protected RfidBusInfoBean(Parcel in) {
        bus_id = in.readString();
        bus_cd = in.readString();
        busmodel = in.readString();
        busno = in.readString();
        tire_quantity = in.readString();
        maxperson = in.readString();
        milcage = in.readString();
        engineno = in.readString();
        buy_date = in.readString();
        kunnr = in.readString();
        kunnr_name = in.readString();
        filecode = in.readString();
        craempid = in.readString();
        cradate = in.readString();
        modempid = in.readString();
        moddate = in.readString();
        syschk = in.readString();
        usechk = in.readString();
        delchk = in.readString();
        sapchk = in.readString();
        smemo = in.readString();
        mildate = in.readString();
        custom_busno = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances when
     * unparcelling; createFromParcel delegates to the protected constructor, and newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<RfidBusInfoBean> CREATOR = new Creator<RfidBusInfoBean>() {
        @Override
        public RfidBusInfoBean createFromParcel(Parcel in) {
            return new RfidBusInfoBean(in);
        }

        @Override
        public RfidBusInfoBean[] newArray(int size) {
            return new RfidBusInfoBean[size];
        }
    };

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getBus_cd() {
        return bus_cd;
    }

    public void setBus_cd(String bus_cd) {
        this.bus_cd = bus_cd;
    }

    public String getBusmodel() {
        return busmodel;
    }

    public void setBusmodel(String busmodel) {
        this.busmodel = busmodel;
    }

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public String getTire_quantity() {
        return tire_quantity;
    }

    public void setTire_quantity(String tire_quantity) {
        this.tire_quantity = tire_quantity;
    }

    public String getMaxperson() {
        return maxperson;
    }

    public void setMaxperson(String maxperson) {
        this.maxperson = maxperson;
    }

    public String getMilcage() {
        return milcage;
    }

    public void setMilcage(String milcage) {
        this.milcage = milcage;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public String getKunnr() {
        return kunnr;
    }

    public void setKunnr(String kunnr) {
        this.kunnr = kunnr;
    }

    public String getKunnr_name() {
        return kunnr_name;
    }

    public void setKunnr_name(String kunnr_name) {
        this.kunnr_name = kunnr_name;
    }

    public String getCraempid() {
        return craempid;
    }

    public void setCraempid(String craempid) {
        this.craempid = craempid;
    }

    public String getCradate() {
        return cradate;
    }

    public void setCradate(String cradate) {
        this.cradate = cradate;
    }

    public String getMildate() {
        return mildate;
    }

    public void setMildate(String mildate) {
        this.mildate = mildate;
    }

    public String getCustom_busno() {
        return custom_busno;
    }

    public void setCustom_busno(String custom_busno) {
        this.custom_busno = custom_busno;
    }

    public String getBus_rfid() {
        return bus_rfid;
    }

    public String getBus_barcode() {
        return bus_barcode;
    }

    public String getBus_epc() {
        return bus_epc;
    }

    public String getBus_matrn() {
        return bus_matrn;
    }

    public void setBus_rfid(String bus_rfid) {
        this.bus_rfid = bus_rfid;
    }

    public void setBus_barcode(String bus_barcode) {
        this.bus_barcode = bus_barcode;
    }

    public void setBus_epc(String bus_epc) {
        this.bus_epc = bus_epc;
    }

    public void setBus_matrn(String bus_matrn) {
        this.bus_matrn = bus_matrn;
    }

    /**
     * Returns 0 because the object writes only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; each field is written as a nullable string. This sequence is the layout
     * the Parcel constructor depends on: for example bus_id is the first value and custom_busno
     * the 23rd and last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bus_id);
        dest.writeString(bus_cd);
        dest.writeString(busmodel);
        dest.writeString(busno);
        dest.writeString(tire_quantity);
        dest.writeString(maxperson);
        dest.writeString(milcage);
        dest.writeString(engineno);
        dest.writeString(buy_date);
        dest.writeString(kunnr);
        dest.writeString(kunnr_name);
        dest.writeString(filecode);
        dest.writeString(craempid);
        dest.writeString(cradate);
        dest.writeString(modempid);
        dest.writeString(moddate);
        dest.writeString(syschk);
        dest.writeString(usechk);
        dest.writeString(delchk);
        dest.writeString(sapchk);
        dest.writeString(smemo);
        dest.writeString(mildate);
        dest.writeString(custom_busno);
    }
}
