// Stand-in for com.google.android.play.core.install.model.AppUpdateType: the kind of update flow to start.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
