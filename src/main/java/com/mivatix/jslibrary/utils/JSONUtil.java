/*
 * Small helpers for org.json objects.
 */
package com.mivatix.jslibrary.utils;

import org.json.JSONObject;

public class JSONUtil {

    public static boolean containsKey(JSONObject jsonObject, String key) {
        return jsonObject.has(key);
    }
}
