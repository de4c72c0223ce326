// Stand-in for com.squareup.picasso.Picasso: get() the instance, load(url) a request.
package com.squareup.picasso;

public class Picasso {
    private static final Picasso instance = new Picasso();

    private Picasso() {
    }

    public static Picasso get() {
        return instance;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(url);
    }
}
