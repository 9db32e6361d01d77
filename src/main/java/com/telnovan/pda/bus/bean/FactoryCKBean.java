/*
 * Carries one factory outbound record as plain strings (quantities, customer, dates, codes,
 * barcode result and submit details) with no parsing or checks. It implements Parcelable so an
 * instance can be placed in an Intent or Bundle. writeToParcel writes all twenty-two fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. Three public constructors each fill a different subset of fields and leave
 * the rest null. The empty constructor leaves everything null, to be filled through setters.
 */
package com.telnovan.pda.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Equality is by identity, since equals and hashCode are not overridden.
 */
public class FactoryCKBean implements Parcelable {
    private String sjsl; //实际数量
    private String xqsl; //需求数量
    private String cgsl; //采购数量
    private String cfsl; //仓发数量
    private String wqbsl; //未请帮数量
    private String thsl; //退货数量
    private String wtjsl; //未提交数量
    private String kunnr;  //客户
    private String kunnrName; //客户名称
    private String dateTime;    //日期时间
    /**
     * No format is enforced on these codes, and they stay null unless a constructor or setter
     * supplies them.
     */
    private String departureCode;
    private String ckdcode;
    private String ggcode;
    private String ggms;
    private String status;
    private String ckdType;

    /**
     * None of the public constructors sets this group; only setters or the Parcel constructor fill
     * it.
     */
    private String barcode; //条码号码
    private String bc_fg; //判断是否合格
    private String create_time;
    private String submit_time;
    private String msg;
    private String submit_type; // 提交类型

    /**
     * Reads twenty-two strings in the same order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected FactoryCKBean(Parcel in) {
        sjsl = in.readString();
        xqsl = in.readString();
        cgsl = in.readString();
        cfsl = in.readString();
        wqbsl = in.readString();
        thsl = in.readString();
        wtjsl = in.readString();
        kunnr = in.readString();
        kunnrName = in.readString();
        dateTime = in.readString();
        departureCode = in.readString();
        ckdcode = in.readString();
        ggcode = in.readString();
        ggms = in.readString();
        status = in.readString();
        ckdType = in.readString();
        // The barcode group is read last, matching its place at the end of writeToParcel.
        barcode = in.readString();
        bc_fg = in.readString();
        create_time = in.readString();
        submit_time = in.readString();
        msg = in.readString();
        submit_type = in.readString();

    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<FactoryCKBean> CREATOR = new Creator<FactoryCKBean>() {
        @Override
        public FactoryCKBean createFromParcel(Parcel in) {
            return new FactoryCKBean(in);
        }

        @Override
        public FactoryCKBean[] newArray(int size) {
            return new FactoryCKBean[size];
        }
    };

    /**
     * status and ckdType are plain strings, and nothing here limits which values they take.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCkdType() {
        return ckdType;
    }

    public void setCkdType(String ckdType) {
        this.ckdType = ckdType;
    }

    /**
     * Seven-field form whose argument order differs from field order, with kunnrName third and
     * dateTime sixth. Swapping two string arguments still compiles. ggms, ggcode, status, ckdType
     * and thsl stay null.
     */
    public FactoryCKBean(String kunnr, String departureCode, String kunnrName, String sjsl, String xqsl, String dateTime, String ckdcode) {
        this.kunnr = kunnr;
        this.departureCode = departureCode;
        this.kunnrName = kunnrName;
        this.sjsl = sjsl;
        this.xqsl = xqsl;
        this.dateTime = dateTime;
        this.ckdcode = ckdcode;
    }

    /**
     * Eleven-field form with status and thsl but no dateTime. Positions matter: kunnrName is ninth
     * and kunnr tenth.
     */
    public FactoryCKBean(String sjsl, String xqsl, String ckdType, String status, String ggms, String ggcode, String ckdcode, String departureCode, String kunnrName, String kunnr, String thsl) {
        this.sjsl = sjsl;
        this.xqsl = xqsl;
        this.ckdType = ckdType;
        this.status = status;
        this.ggms = ggms;
        this.ggcode = ggcode;
        this.ckdcode = ckdcode;
        this.departureCode = departureCode;
        this.kunnrName = kunnrName;
        this.kunnr = kunnr;
        this.thsl = thsl;
    }

    /**
     * Ten-field form with dateTime and thsl but no status or departureCode. The compiler tells it
     * apart from the other forms only by argument count.
     */
    public FactoryCKBean(String ckdcode, String dateTime, String kunnrName, String ggms, String xqsl, String sjsl, String kunnr, String ggcode, String ckdType, String thsl) {
        this.ckdcode = ckdcode;
        this.dateTime = dateTime;
        this.kunnrName = kunnrName;
        this.ggms = ggms;
        this.xqsl = xqsl;
        this.sjsl = sjsl;
        this.kunnr = kunnr;
        this.ggcode = ggcode;
        this.ckdType = ckdType;
        this.thsl = thsl;
    }
    /**
     * Leaves every field null.
     */
    public FactoryCKBean() {

    }

    public String getSjsl() {
        return sjsl;
    }

    public void setSjsl(String sjsl) {
        this.sjsl = sjsl;
    }

    public String getXqsl() {
        return xqsl;
    }

    public void setXqsl(String xqsl) {
        this.xqsl = xqsl;
    }

    public String getCgsl() {
        return cgsl;
    }

    public void setCgsl(String cgsl) {
        this.cgsl = cgsl;
    }

    public String getCfsl() {
        return cfsl;
    }

    public void setCfsl(String cfsl) {
        this.cfsl = cfsl;
    }

    public String getWqbsl() {
        return wqbsl;
    }

    public void setWqbsl(String wqbsl) {
        this.wqbsl = wqbsl;
    }

    public String getThsl() {
        return thsl;
    }

    public void setThsl(String thsl) {
        this.thsl = thsl;
    }

    public String getWtjsl() {
        return wtjsl;
    }

    public void setWtjsl(String wtjsl) {
        this.wtjsl = wtjsl;
    }

    public String getKunnr() {
        return kunnr;
    }

    public void setKunnr(String kunnr) {
        this.kunnr = kunnr;
    }

    public String getKunnrName() {
        return kunnrName;
    }

    public void setKunnrName(String kunnrName) {
        this.kunnrName = kunnrName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDepartureCode() {
        return departureCode;
    }

    public void setDepartureCode(String departureCode) {
        this.departureCode = departureCode;
    }

    public String getCkdcode() {
        return ckdcode;
    }

    public void setCkdcode(String ckdcode) {
        this.ckdcode = ckdcode;
    }

    public String getGgcode() {
        return ggcode;
    }

    public void setGgcode(String ggcode) {
        this.ggcode = ggcode;
    }

    public String getGgms() {
        return ggms;
    }

    public void setGgms(String ggms) {
        this.ggms = ggms;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBc_fg() {
        return bc_fg;
    }

    public void setBc_fg(String bc_fg) {
        this.bc_fg = bc_fg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubmit_type() {
        return submit_type;
    }

    public void setSubmit_type(String submit_type) {
        this.submit_type = submit_type;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Null fields are written as null strings and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sjsl);
        parcel.writeString(xqsl);
        parcel.writeString(cgsl);
        parcel.writeString(cfsl);
        parcel.writeString(wqbsl);
        parcel.writeString(thsl);
        parcel.writeString(wtjsl);
        parcel.writeString(kunnr);
        parcel.writeString(kunnrName);
        parcel.writeString(dateTime);
        parcel.writeString(departureCode);
        parcel.writeString(ckdcode);
        parcel.writeString(ggcode);
        parcel.writeString(ggms);
        parcel.writeString(status);
        parcel.writeString(ckdType);
        parcel.writeString(barcode);
        parcel.writeString(bc_fg);
        parcel.writeString(create_time);
        parcel.writeString(submit_time);
        parcel.writeString(msg);
        parcel.writeString(submit_type);
    }
}
