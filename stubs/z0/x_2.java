// Stand-in for z0.x_2 (androidx.navigation.Navigation): finds the controller of a NavHostFragment.
package z0;

import android.app.Activity;

import androidx.navigation.fragment.NavHostFragment;

public final class x_2 {
    private x_2() {
    }

    /** findNavController(activity, viewId). */
    public static j_2 b(Activity activity, int viewId) {
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentById(viewId);
        if (!(fragment instanceof NavHostFragment)) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
        return ((NavHostFragment) fragment).W1();
    }
}
