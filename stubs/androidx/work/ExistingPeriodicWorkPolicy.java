// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (unique periodic work).
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    KEEP
}
