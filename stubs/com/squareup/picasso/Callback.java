// Stand-in for com.squareup.picasso.Callback: the image failed or was shown.
package com.squareup.picasso;

public interface Callback {
    void onError(Exception e);

    void onSuccess();
}
