// Stand-in for com.squareup.picasso.Picasso: g() get, j(url) load.
package com.squareup.picasso;

public class Picasso {
    private static final Picasso instance = new Picasso();

    private Picasso() {
    }

    public static Picasso g() {
        return instance;
    }

    public RequestCreator j(String url) {
        return new RequestCreator(url);
    }
}
