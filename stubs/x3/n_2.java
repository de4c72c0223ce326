// Stand-in for com.facebook.appevents.AppEventsLogger: events are written to the log (tag "AppEvents").
package x3;

import android.content.Context;
import android.util.Log;

public class n_2 {
    private n_2() {
    }

    public static n_2 d(Context context) {
        return new n_2();
    }

    public void b(String eventName) {
        Log.i("AppEvents", eventName);
    }
}
