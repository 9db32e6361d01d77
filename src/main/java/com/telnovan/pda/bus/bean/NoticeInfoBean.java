/*
 * Carries one notice's five String values and implements Parcelable so instances can be placed in
 * Android Intents or Bundles. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.telnovan.pda.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeInfoBean implements Parcelable {

    private String title;
    private String data_jid;
    private String empname;
    private String maincontent;
    private String releasedate;

    /**
     * Leaves every field null; the setters fill them afterwards.
     */
    public NoticeInfoBean() {
    }

    public NoticeInfoBean(String title, String data_jid, String empname, String maincontent, String releasedate) {
        this.title = title;
        this.data_jid = data_jid;
        this.empname = empname;
        this.maincontent = maincontent;
        this.releasedate = releasedate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData_jid() {
        return data_jid;
    }

    public void setData_jid(String data_jid) {
        this.data_jid = data_jid;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getMaincontent() {
        return maincontent;
    }

    public void setMaincontent(String maincontent) {
        this.maincontent = maincontent;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    /**
     * Reads must follow the exact order of writeToParcel: title, data_jid, empname, maincontent,
     * releasedate. Swapping two lines on either side silently swaps those values, because all five
     * are Strings.
     */
    protected NoticeInfoBean(Parcel in) {
        title = in.readString();
        data_jid = in.readString();
        empname = in.readString();
        maincontent = in.readString();
        releasedate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(title);
        dest.writeString(data_jid);
        dest.writeString(empname);
        dest.writeString(maincontent);
        dest.writeString(releasedate);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * newArray lets it allocate typed arrays.
     */
    public static final Creator<NoticeInfoBean> CREATOR = new Creator<NoticeInfoBean>() {
        @Override
        public NoticeInfoBean createFromParcel(Parcel in) {
            return new NoticeInfoBean(in);
        }

        @Override
        public NoticeInfoBean[] newArray(int size) {
            return new NoticeInfoBean[size];
        }
    };
}
