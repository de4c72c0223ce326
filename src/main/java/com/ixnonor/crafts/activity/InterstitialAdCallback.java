package com.ixnonor.crafts.activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Opens the video list the user asked for once the interstitial shown before it is closed.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {

    private final MainActivity activity;
    private final String code;
    private final String name;
    private final boolean tag;
    private final boolean notification;

    public InterstitialAdCallback(MainActivity activity, String code, String name, boolean tag, boolean notification) {
        this.activity = activity;
        this.code = code;
        this.name = name;
        this.tag = tag;
        this.notification = notification;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.openVideoList(code, name, tag, notification);
    }
}
