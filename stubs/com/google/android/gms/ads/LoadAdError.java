// Stand-in for com.google.android.gms.ads.LoadAdError: an error code and message.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // AdMob's class prints its fields as JSON instead.
        return "LoadAdError(code " + code + ", " + message + ")";
    }
}
