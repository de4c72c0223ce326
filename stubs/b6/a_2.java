// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd: loading never fills (error 3 "No fill.").
package b6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class a_2 {
    private FullScreenContentCallback callback;

    public static void b(Context context, String adUnitId, o5.g_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a(new o5.m_2(3, "No fill.")));
    }

    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
