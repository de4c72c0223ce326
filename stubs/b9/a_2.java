// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo: updateAvailability is always 1 (no update).
package b9;

public class a_2 {
    a_2() {
    }

    public int b() {
        return 1;
    }
}
