/*
 * Stand-in for OkGo 2.x's converter (its artifact is not served), written from this project's
 * callers: turns the response into the callback's value on the worker thread.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;

}
