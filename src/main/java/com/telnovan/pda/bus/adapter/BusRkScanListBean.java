/*
 * Mutable holder for one scanned row: an epc plus the four display strings that
 * BusRkScanListAdapter shows. The constructor sets every field, and setters can replace any of
 * them later; no value is checked or defaulted.
 */
package com.telnovan.pda.bus.adapter;

public class BusRkScanListBean {


    private String ltgg;
    private String ggms;
    private String shaomiaoliang;
    private String chongfuliang;
    private String epc;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    /**
     * The argument order differs from the field order, with epc first; because all five parameters
     * are Strings, swapping two of them still compiles and silently mislabels the row.
     */
    public BusRkScanListBean(String epc, String ltgg, String ggms, String shaomiaoliang, String chongfuliang) {
        this.epc = epc;
        this.chongfuliang = chongfuliang;
        this.ggms = ggms;
        this.ltgg = ltgg;
        this.shaomiaoliang = shaomiaoliang;
    }

    public String getChongfuliang() {
        return chongfuliang;
    }

    public String getGgms() {
        return ggms;
    }

    public String getLtgg() {
        return ltgg;
    }

    public String getShaomiaoliang() {
        return shaomiaoliang;
    }

    public void setChongfuliang(String chongfuliang) {
        this.chongfuliang = chongfuliang;
    }

    public void setGgms(String ggms) {
        this.ggms = ggms;
    }

    public void setLtgg(String ltgg) {
        this.ltgg = ltgg;
    }

    public void setShaomiaoliang(String shaomiaoliang) {
        this.shaomiaoliang = shaomiaoliang;
    }


}
