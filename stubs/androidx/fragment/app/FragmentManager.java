// Stand-in for androidx.fragment.app.FragmentManager: wraps the activity's android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById. */
    public Fragment i0(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** beginTransaction. */
    public FragmentTransaction q() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
