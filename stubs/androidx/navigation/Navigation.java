// Stand-in for androidx.navigation.Navigation: finds the controller of a NavHostFragment.
package androidx.navigation;

import android.app.Activity;

import androidx.navigation.fragment.NavHostFragment;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        // Looks up a fragment by id, where the library reads the controller set on the found view.
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentById(viewId);
        if (!(fragment instanceof NavHostFragment)) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
        return ((NavHostFragment) fragment).getNavController();
    }
}
