/*
 * One tyre held in a virtual warehouse (the spare or the abandoned tyres), as listed by the
 * virtual-warehouse search. Field names are the lowercase JSON keys of those rows.
 */
package com.telnovan.pda.bus.bean;

public class VirtualWarehouseBean {
    private String barcode;
    private String descr;
    private String matrn;
    /**
     * yyyyMMddHHmmss.
     */
    private String moddate;
    private String rfid;

    public String getBarcode() {
        return barcode;
    }

    public String getDescr() {
        return descr;
    }

    public String getMatrn() {
        return matrn;
    }

    public String getModdate() {
        return moddate;
    }

    public String getRfid() {
        return rfid;
    }
}
