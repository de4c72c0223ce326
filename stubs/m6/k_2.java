// Stand-in for com.google.android.gms.analytics.Tracker: hits are written to the log (tag "Tracker").
package m6;

import android.util.Log;

public class k_2 {
    public k_2() {
    }

    public void send(String category, String action, String label) {
        Log.i("Tracker", category + " / " + action + " / " + label);
    }
}
