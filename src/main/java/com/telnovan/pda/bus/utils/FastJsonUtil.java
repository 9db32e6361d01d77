/*
 * Converts between JSON text and beans with Gson. Bean field names must be the JSON keys, spelled
 * and cased as the server sends them. Bad input never throws: json2Bean gives null and
 * json2ArrayList an empty list.
 */
package com.telnovan.pda.bus.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FastJsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always a java.util.ArrayList, because some callers cast the result to one.
     */
    public static <T> List<T> json2ArrayList(String json, Class<T> cls) {
        ArrayList<T> list = null;
        try {
            list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (Exception e) {
            // not a JSON array, e.g. "error" from http.Callback
        }
        return list != null ? list : new ArrayList<T>();
    }

    public static String bean2Json(Object bean) {
        return gson.toJson(bean);
    }
}
