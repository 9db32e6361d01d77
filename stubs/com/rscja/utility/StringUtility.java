/*
 * Stand-in for the device API's string helper (a device library that is not here), written from
 * this project's only caller.
 */
package com.rscja.utility;

public class StringUtility {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

}
