// Stand-in for com.bumptech.glide.RequestBuilder: placeholder shown at once, image loaded like the Picasso stand-in.
package com.bumptech.glide;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RequestBuilder {
    private final String url;
    private int placeholderResId;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /** The placeholder stays when loading fails */
    public void into(ImageView view) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        Picasso.get().load(url).into(view, null);
    }
}
