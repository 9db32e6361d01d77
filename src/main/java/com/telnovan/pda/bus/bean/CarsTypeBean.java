/*
 * Holds one AXLETREETIRE code with a selection flag, and derives a tire count from that code.
 */
package com.telnovan.pda.bus.bean;

public class CarsTypeBean {
    private String AXLETREETIRE;
    private boolean isSelect;

    public String getAXLETREETIRE() {
        return AXLETREETIRE;
    }

    /**
     * Matches the code as an exact string: "24" yields 6, "244" yields 10, and any code not
     * listed, such as "2", falls back to 7. equals is called on the field itself, so AXLETREETIRE
     * must be set first.
     */
    public int getTires() {
        if (AXLETREETIRE.equals("24")) {
            return 6;
        } else if (AXLETREETIRE.equals("244")) {
            return 10;
        } else if (AXLETREETIRE.equals("2241")) {
            return 9;
        } else if (AXLETREETIRE.equals("22441")) {
            return 13;
        } else if (AXLETREETIRE.equals("242441")) {
            return 17;
        } else if (AXLETREETIRE.equals("24441")) {
            return 15;
        } else if (AXLETREETIRE.equals("244441")) {
            return 19;
        } else if (AXLETREETIRE.equals("2244441")) {
            return 21;
        } else if (AXLETREETIRE.equals("2444441")) {
            return 23;
        } else {
            return 7;
        }
    }

    public void setAXLETREETIRE(String AXLETREETIRE) {
        this.AXLETREETIRE = AXLETREETIRE;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
