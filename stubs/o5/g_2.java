// Stand-in for com.google.android.gms.ads.AdRequest and its builder a_2.
package o5;

public class g_2 {
    private g_2() {
    }

    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}
