/*
 * The app's date helper: everything of the shared com.mivatix.jslibrary.utils.DateUtil (such as
 * getCurrentTime, yyyyMMddHHmmss) plus parseDateString, which makes a compact server date readable.
 */
package com.telnovan.pda.bus.utils;

public class DateUtil extends com.mivatix.jslibrary.utils.DateUtil {

    /**
     * "yyyyMMddHHmmss..." becomes "yyyy-MM-dd HH:mm:ss" and "yyyyMMdd..." becomes "yyyy-MM-dd";
     * null gives "", and shorter or unparseable text comes back unchanged.
     */
    public static String parseDateString(String date) {
        if (date == null) {
            return "";
        }
        if (date.length() >= 14) {
            return changeTimeFormater(date.substring(0, 14), Format14, Format19);
        }
        if (date.length() >= 8) {
            return changeTimeFormater(date.substring(0, 8), Format8, Format10);
        }
        return date;
    }
}
