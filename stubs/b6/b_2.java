// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback: load failed / loaded.
package b6;

public abstract class b_2 {
    public void a(o5.m_2 error) {
    }

    public void b(a_2 ad) {
    }
}
