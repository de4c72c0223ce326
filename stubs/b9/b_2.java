// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager: reports no update, so a flow never starts.
package b9;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class b_2 {
    b_2() {
    }

    public Task<a_2> b() {
        return new Task<>(new a_2());
    }

    public boolean a(a_2 info, int updateType, Activity activity, int requestCode) {
        return false;
    }
}
