package com.telnovan.pda.bus.bean;

public class PatternBean {
    private String treaddepth;
    private String moddate;

    public String getTreaddepth() {
        return treaddepth;
    }

    public void setTreaddepth(String treaddepth) {
        this.treaddepth = treaddepth;
    }

    public String getModdate() {
        return moddate;
    }

    public void setModdate(String moddate) {
        this.moddate = moddate;
    }
}
