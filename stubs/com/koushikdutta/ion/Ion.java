// Stand-in for com.koushikdutta.ion.Ion: with(context), then load(url) starts a request builder.
package com.koushikdutta.ion;

import android.content.Context;

import com.koushikdutta.ion.builder.Builders;

public class Ion {
    private Ion() {
    }

    public static Ion with(Context context) {
        return new Ion();
    }

    public Builders.Any.B load(String url) {
        return new Builders.Any.B(url);
    }
}
