package com.ixnonor.crafts;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import m6.k_2;

/**
 * The application object named in the manifest; it holds the one analytics tracker of the app and
 * applies the theme chosen on the settings' Theme card ("themeOfApp", a night mode) when the app starts.
 */
public class AnalyticsApplication extends Application {

    private k_2 tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences(getPackageName(), MODE_PRIVATE)
                .getInt("themeOfApp", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }

    public synchronized k_2 getTracker() {
        if (tracker == null) {
            tracker = new k_2();
        }
        return tracker;
    }
}
