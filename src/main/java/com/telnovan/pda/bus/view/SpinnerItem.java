/*
 * Spinner entry pairing a code with a display value. toString returns the value, which is the text
 * an ArrayAdapter shows.
 */
package com.telnovan.pda.bus.view;

public class SpinnerItem {
    private String Value = "";
    private String code;

    public SpinnerItem() {
        this.code = "";
        this.Value = "";
    }

    public SpinnerItem(String Code, String Value) {
        this.code = Code;
        this.Value = Value;
    }

    @Override
    public String toString() {
        return Value;
    }

    public String getCode() { return code; }

    public String getValue() {
        return Value;
    }
}
