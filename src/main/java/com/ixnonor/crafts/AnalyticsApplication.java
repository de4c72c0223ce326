package com.ixnonor.crafts;

import android.app.Application;

import m6.k_2;

/**
 * The application object named in the manifest; it holds the one analytics tracker of the app.
 */
public class AnalyticsApplication extends Application {

    private k_2 tracker;

    public synchronized k_2 getTracker() {
        if (tracker == null) {
            tracker = new k_2();
        }
        return tracker;
    }
}
