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

    /** placeholder */
    public RequestBuilder i0(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /** into: the placeholder stays when loading fails */
    public void N0(ImageView view) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        Picasso.g().j(url).d(view, null);
    }
}
