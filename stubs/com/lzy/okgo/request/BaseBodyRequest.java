/*
 * Stand-in for OkGo 2.x's request-with-body base (its artifact is not served), written from this
 * project's callers: the params as an url-encoded form, or, once addFileParams was called (even
 * with an empty list), a multipart form holding the params and the files.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R addFileParams(String key, List<File> files) {
        fileParams.put(key, files);
        return (R) this;
    }

    @Override
    protected Request generateRequest() {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, List<File>> files : fileParams.entrySet()) {
                for (File file : files.getValue()) {
                    multipart.addFormDataPart(files.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                }
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

}
