/*
 * Pairs an epc string with a num string; both start null, and the accessors only read or assign
 * them.
 */
package com.telnovan.pda.bus.bean;

public class InputRFIFBean {
    private String epc;
    private String num;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
