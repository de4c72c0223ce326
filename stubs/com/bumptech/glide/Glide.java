// Stand-in for com.bumptech.glide.Glide: with(activity) gives a RequestManager.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
