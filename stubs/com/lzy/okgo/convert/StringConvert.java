/*
 * Stand-in for OkGo 2.x's string converter (its artifact is not served), written from this
 * project's callers: the response body as text.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public class StringConvert implements Converter<String> {

    public static StringConvert create() {
        return new StringConvert();
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }

}
