// Stand-in for androidx.work.Worker: a unit of background work that WorkManager runs when its delay is due.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context appContext;

    public Worker(Context appContext) {
        this.appContext = appContext;
    }

    public abstract void doWork();

    public Context getApplicationContext() {
        return appContext;
    }
}
