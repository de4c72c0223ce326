// Stand-in for com.google.android.gms.ads.MobileAds: initialize answers its listener once, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        // Reports completion with no setup at all; the SDK reports only after initializing its
        // adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public interface InitializationListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public static class InitializationStatus {
    }
}
