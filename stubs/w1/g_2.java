// Stand-in for androidx.work.ExistingWorkPolicy (unique one-time work).
package w1;

public enum g_2 {
    REPLACE, KEEP
}
