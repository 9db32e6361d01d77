/*
 * Stand-in for OkGo 2.x's callback base (its artifact is not served), written from this project's
 * callers. convertSuccess runs on the worker thread; the others run on the main thread, in the
 * order onBefore, then onSuccess or onError, then onAfter.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer came (network failure). */
    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

}
