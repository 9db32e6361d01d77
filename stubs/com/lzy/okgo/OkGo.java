/*
 * Stand-in for the OkGo 2.x HTTP library (its artifact is not served), written from this project's
 * callers: GET/POST builders whose calls run on one shared okhttp3 client with the app's timeout,
 * callbacks on the main thread, and cancelTag for the calls of a screen that goes away.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.telnovan.pda.bus.common.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static final OkGo instance = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(Constants.httpOverTime, TimeUnit.MILLISECONDS)
            .readTimeout(Constants.httpOverTime, TimeUnit.MILLISECONDS)
            .writeTimeout(Constants.httpOverTime, TimeUnit.MILLISECONDS)
            .build();
    /** The calls whose callbacks have not run yet, by tag. */
    private final Map<Object, List<Call>> calls = new HashMap<>();

    public static OkGo getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Cancels the calls made with this tag; none of their callbacks runs afterwards. */
    public void cancelTag(Object tag) {
        List<Call> tagged;
        synchronized (calls) {
            tagged = calls.remove(tag);
        }
        if (tagged != null) {
            for (Call call : tagged) {
                call.cancel();
            }
        }
    }

    /**
     * Runs one request for BaseRequest.execute. 404 and 5xx go to onError without convertSuccess;
     * anything else is converted on the worker thread. A null result goes to onError too: the
     * converters in the tree (JsonCallback, http.Callback) return null only for a status other
     * than 200, and most onSuccess bodies dereference the value at once (responseBean.rs), while
     * every onError shows the "service unavailable" toast.
     */
    public <T> void enqueue(final Object tag, Request request, final AbsCallback<T> callback) {
        Call call = client.newCall(request);
        synchronized (calls) {
            List<Call> tagged = calls.get(tag);
            if (tagged == null) {
                tagged = new ArrayList<>();
                calls.put(tag, tagged);
            }
            tagged.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(tag, call, callback, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                Exception error = null;
                if (response.code() == 404 || response.code() >= 500) {
                    error = new IOException("HTTP " + response.code());
                } else {
                    try {
                        result = callback.convertSuccess(response);
                        if (result == null) {
                            error = new IOException("no data, HTTP " + response.code());
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                }
                response.close();
                deliver(tag, call, callback, result, response, error);
            }
        });
    }

    private <T> void deliver(final Object tag, final Call call, final AbsCallback<T> callback,
                             final T result, final Response response, final Exception error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    if (call.isCanceled()) {
                        return;
                    }
                    List<Call> tagged = calls.get(tag);
                    if (tagged != null) {
                        tagged.remove(call);
                        if (tagged.isEmpty()) {
                            calls.remove(tag);
                        }
                    }
                }
                if (error == null) {
                    callback.onSuccess(result, call, response);
                } else {
                    callback.onError(call, response, error);
                }
                callback.onAfter(result, error);
            }
        });
    }

    /** The only Android-dependent piece. */
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
