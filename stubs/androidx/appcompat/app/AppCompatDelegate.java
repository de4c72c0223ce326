// Stand-in for androidx.appcompat.app.AppCompatDelegate: the app-wide night mode, applied to the AppCompatActivity screens.
package androidx.appcompat.app;

import android.app.ActivityThread;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;
    private static final List<WeakReference<AppCompatActivity>> screens = new ArrayList<>();

    private AppCompatDelegate() {
    }

    /** Sets the night mode; the open screens that show another one are created again with it. */
    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        defaultNightMode = mode;
        for (WeakReference<AppCompatActivity> screen : new ArrayList<>(screens)) {
            AppCompatActivity activity = screen.get();
            // only this application's screens: a test host keeps those of an earlier application object alive
            if (activity != null && activity.getApplication() == ActivityThread.currentApplication()
                    && nightBits(activity.getResources().getConfiguration()) != nightBits(activity)) {
                activity.recreate();
            }
        }
    }

    /** The night bits a screen is created with: the mode's, or under MODE_NIGHT_FOLLOW_SYSTEM the system's. */
    static int nightBits(AppCompatActivity activity) {
        if (defaultNightMode == MODE_NIGHT_YES) {
            return Configuration.UI_MODE_NIGHT_YES;
        }
        if (defaultNightMode == MODE_NIGHT_NO) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        return nightBits(activity.getApplicationContext().getResources().getConfiguration());
    }

    static int nightBits(Configuration configuration) {
        return configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    static void created(AppCompatActivity activity) {
        screens.removeIf(screen -> screen.get() == null);
        screens.add(new WeakReference<>(activity));
    }

    static void destroyed(AppCompatActivity activity) {
        screens.removeIf(screen -> screen.get() == null || screen.get() == activity);
    }
}
