/*
 * Stand-in for OkGo 2.x's request builder base (its artifact is not served), written from this
 * project's callers. Self-typed, so tag and params return the concrete request.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    /** onBefore on the caller's thread, then the call runs asynchronously (see OkGo.enqueue). */
    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        OkGo.getInstance().enqueue(tag, generateRequest(), callback);
    }

    protected abstract Request generateRequest();

}
