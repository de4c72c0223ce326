// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo: updateAvailability is always 1 (no update).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return 1;
    }
}
