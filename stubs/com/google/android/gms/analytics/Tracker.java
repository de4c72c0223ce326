// Stand-in for com.google.android.gms.analytics.Tracker: hits are written to the log (tag "Tracker").
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {
    public Tracker() {
    }

    public void send(String category, String action, String label) {
        Log.i("Tracker", category + " / " + action + " / " + label);
    }
}
