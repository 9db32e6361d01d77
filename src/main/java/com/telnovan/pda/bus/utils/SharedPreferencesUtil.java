/*
 * Reads and writes single string values in the private SharedPreferences file "config", the file
 * the session in UserBean also lives in.
 */
package com.telnovan.pda.bus.utils;

import android.content.Context;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
