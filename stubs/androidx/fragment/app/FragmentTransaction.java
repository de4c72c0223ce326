// Stand-in for androidx.fragment.app.FragmentTransaction: wraps an android.app.FragmentTransaction.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** The fragment is shown in the container once the commit runs. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Runs when the main looper next idles. */
    public int commit() {
        return transaction.commit();
    }
}
