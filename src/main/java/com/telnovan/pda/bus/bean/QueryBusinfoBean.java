/*
 * Holds six String values describing one bus, each with a plain getter and setter; because no
 * constructor is declared, all of them start null.
 */
package com.telnovan.pda.bus.bean;

public class QueryBusinfoBean {
    private String busno;
    private String milcage;
    /**
     * tirequantity is text, not a number, so callers must parse it and handle null or non-numeric
     * values before counting.
     */
    private String tirequantity;
    private String busmodel;
    private String customer_busno;
    /**
     * Naming is mixed: busCd is camel case while customer_busno uses an underscore, and the
     * accessors follow each field's own spelling.
     */
    private String busCd;

    public String getBusCd() {
        return busCd;
    }

    public void setBusCd(String busCd) {
        this.busCd = busCd;
    }

    public String getCustomer_busno() {
        return customer_busno;
    }

    public void setCustomer_busno(String customer_busno) {
        this.customer_busno = customer_busno;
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

    public String getMilcage() {
        return milcage;
    }

    public void setMilcage(String milcage) {
        this.milcage = milcage;
    }

    public String getTirequantity() {
        return tirequantity;
    }

    public void setTirequantity(String tirequantity) {
        this.tirequantity = tirequantity;
    }
}
