/*
 * Stand-in for the handheld's 1D barcode engine API (a device library that is not here), written
 * from this project's only caller. The codes the engine sees come from the system property
 * rscja.barcodes (comma-separated): each scan gives the next one, each once, then null. Setting a
 * new list starts again at its first code.
 */
package com.rscja.deviceapi;

public class Barcode1D {

    private static Barcode1D instance;

    /** The list being scanned and how many of its codes were given. */
    private String codes = "";
    private int given;

    public static synchronized Barcode1D getInstance() {
        if (instance == null) {
            instance = new Barcode1D();
        }
        return instance;
    }

    public boolean open() {
        return true;
    }

    public synchronized String scan() {
        String property = System.getProperty("rscja.barcodes", "");
        if (!property.equals(codes)) {
            codes = property;
            given = 0;
        }
        String[] list = property.split(",");
        return property.isEmpty() || given >= list.length ? null : list[given++].trim();
    }

}
