// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (unique periodic work).
package w1;

public enum f_2 {
    KEEP
}
