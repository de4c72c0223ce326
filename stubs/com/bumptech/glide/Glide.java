// Stand-in for com.bumptech.glide.Glide: w(activity) "with" gives a RequestManager.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    private Glide() {
    }

    public static RequestManager w(Activity activity) {
        return new RequestManager();
    }
}
