/*
 * Stand-in for OkGo 2.x's POST request (its artifact is not served), written from this project's
 * callers.
 */
package com.lzy.okgo.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

}
