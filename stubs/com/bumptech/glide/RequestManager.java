// Stand-in for com.bumptech.glide.RequestManager: load(url) starts a request.
package com.bumptech.glide;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
