/*
 * Holds six String values, matrn, descr, qichu, rkl, ckl and qimo, which are filled by a single
 * all-argument constructor and can be edited through setters.
 */
package com.telnovan.pda.bus.bean;

public class QueryQmbbBean {
    private String matrn;
    private String descr;
    private String qichu;
    private String rkl;
    private String ckl;
    private String qimo;

    /**
     * Each parameter goes to the field of the same name, so the differing assignment order has no
     * effect. All six are Strings, however, so a caller passing arguments out of order still
     * compiles and silently stores them in the wrong fields. As the only constructor, it also
     * removes the no-argument one.
     */
    public QueryQmbbBean(String matrn, String descr, String qichu, String rkl, String ckl, String qimo) {
        this.ckl = ckl;
        this.descr = descr;
        this.matrn = matrn;
        this.qichu = qichu;
        this.qimo = qimo;
        this.rkl = rkl;
    }

    public String getCkl() {
        return ckl;
    }

    public void setCkl(String ckl) {
        this.ckl = ckl;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getMatrn() {
        return matrn;
    }

    public void setMatrn(String matrn) {
        this.matrn = matrn;
    }

    public String getQichu() {
        return qichu;
    }

    public void setQichu(String qichu) {
        this.qichu = qichu;
    }

    public String getQimo() {
        return qimo;
    }

    public void setQimo(String qimo) {
        this.qimo = qimo;
    }

    public String getRkl() {
        return rkl;
    }

    public void setRkl(String rkl) {
        this.rkl = rkl;
    }
}
