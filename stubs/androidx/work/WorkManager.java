// Stand-in for androidx.work.WorkManager: runs workers on the main looper when due (Handler.postDelayed), repeats periodic ones.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WorkManager {
    /**
     * One instance per application context, where the library keeps one instance for the process.
     */
    private static final Map<Context, WorkManager> instances = new WeakHashMap<>();

    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Kept only in memory, where the library stores enqueued work in a database so it outlives the
     * process.
     */
    private final List<Work> pending = new ArrayList<>();
    private final Map<String, Work> unique = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instances.computeIfAbsent(app, WorkManager::new);
    }

    public synchronized void enqueue(WorkRequest request) {
        schedule(request, null);
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        enqueueUnique(name, policy == ExistingWorkPolicy.KEEP, policy == ExistingWorkPolicy.REPLACE, request);
    }

    public synchronized void enqueueUniquePeriodicWork(String name, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        enqueueUnique(name, policy == ExistingPeriodicWorkPolicy.KEEP, policy != ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Work work : new ArrayList<>(pending)) {
            if (work.request.tags.contains(tag)) {
                cancel(work);
            }
        }
    }

    private void enqueueUnique(String name, boolean keep, boolean replace, WorkRequest request) {
        Work existing = unique.get(name);
        if (existing != null && keep) {
            return;
        }
        if (existing != null && replace) {
            cancel(existing);
        }
        schedule(request, name);
    }

    private void schedule(WorkRequest request, String name) {
        Work work = new Work(request, name);
        pending.add(work);
        if (name != null) {
            unique.put(name, work);
        }
        main.postDelayed(work, request.delayMillis);
    }

    private void cancel(Work work) {
        main.removeCallbacks(work);
        pending.remove(work);
        if (work.name != null && unique.get(work.name) == work) {
            unique.remove(work.name);
        }
    }

    private class Work implements Runnable {
        final WorkRequest request;
        final String name;

        Work(WorkRequest request, String name) {
            this.request = request;
            this.name = name;
        }

        @Override
        public void run() {
            synchronized (WorkManager.this) {
                if (!pending.contains(this)) {
                    return;
                }
                if (request.periodMillis > 0) {
                    main.postDelayed(this, request.periodMillis);
                } else {
                    cancel(this);
                }
            }
            try {
                java.lang.reflect.Constructor<? extends Worker> ctor = request.workerClass.getDeclaredConstructor(Context.class);
                ctor.setAccessible(true);
                // Runs doWork on the main thread, where the library runs a Worker on a background
                // executor.
                ctor.newInstance(appContext).doWork();
            } catch (Exception e) {
                Log.e("WorkManager", "worker " + request.workerClass.getName() + " failed", e);
            }
        }
    }
}
