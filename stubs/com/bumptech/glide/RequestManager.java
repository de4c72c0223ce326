// Stand-in for com.bumptech.glide.RequestManager: v(url) "load".
package com.bumptech.glide;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder v(String url) {
        return new RequestBuilder(url);
    }
}
