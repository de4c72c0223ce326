// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory: creates the manager.
package b9;

import android.content.Context;

public class c_2 {
    private c_2() {
    }

    public static b_2 a(Context context) {
        return new b_2();
    }
}
