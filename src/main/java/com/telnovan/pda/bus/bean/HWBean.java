/*
 * Holds two strings, CRADATE and TREADDEPTH, with plain getters and setters and no parsing of
 * either value.
 */
package com.telnovan.pda.bus.bean;

public class HWBean {
    private String CRADATE;

    private String TREADDEPTH;

    public String getTREADDEPTH() {
        return TREADDEPTH;
    }

    public void setTREADDEPTH(String TREADDEPTH) {
        this.TREADDEPTH = TREADDEPTH;
    }

    public String getCRADATE() {
        return CRADATE;
    }

    public void setCRADATE(String CRADATE) {
        this.CRADATE = CRADATE;
    }
}
