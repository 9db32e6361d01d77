/*
 * Holds three String values, ltgg, ggms and shuliang, which are set together by the only
 * constructor and can be changed through setters.
 */
package com.telnovan.pda.bus.bean;

public class QueryGgListBean {

    public String getLtgg() {
        return ltgg;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setLtgg(String ltgg) {
        this.ltgg = ltgg;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }


    /**
     * The fields are declared in between the accessors, and Java resolves them regardless of where
     * they are placed.
     */
    private String ltgg;
    public String getGgms() {
        return ggms;
    }

    public void setGgms(String ggms) {
        this.ggms = ggms;
    }

    private String ggms;
    private String shuliang;

    /**
     * As the only constructor, it removes the implicit no-argument one, so every instance must
     * supply all three values.
     */
    public QueryGgListBean(String ltgg, String ggms, String shuliang) {
        this.ltgg = ltgg;
        this.ggms = ggms;

        this.shuliang = shuliang;
    }
}
