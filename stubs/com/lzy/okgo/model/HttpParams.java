/*
 * Stand-in for OkGo 2.x's parameter holder (its artifact is not served), written from this
 * project's callers.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    /** The parameters in the order they were put; the request classes encode them. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** No caller passes an isReplace flag, so a key put twice keeps its last value. */
    public void put(String key, String value, boolean... isReplace) {
        urlParamsMap.put(key, value);
    }

}
