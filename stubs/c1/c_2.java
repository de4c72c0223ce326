// Stand-in for c1.c_2 (androidx.navigation.ui.NavigationUI): ties navigation menus to a controller.
package c1;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import z0.j_2;

public final class c_2 {
    private c_2() {
    }

    /** setupWithNavController for a bottom navigation view. */
    public static void f(BottomNavigationView view, j_2 controller) {
        view.setOnItemSelectedListener(item -> e(item, controller));
        follow(view, view.getMenu(), controller);
    }

    /** setupWithNavController for a navigation view. */
    public static void g(NavigationView view, j_2 controller) {
        view.setNavigationItemSelectedListener(item -> e(item, controller));
        follow(view, view.getMenu(), controller);
    }

    /** onNavDestinationSelected: goes to the item's page above the start page; false when there is no such destination. */
    public static boolean e(MenuItem item, j_2 controller) {
        try {
            controller.navigate(item.getItemId(), null, true);
            return true;
        } catch (RuntimeException ex) {
            Log.w("NavigationUI", "Cannot navigate to " + item.getTitle(), ex);
            return false;
        }
    }

    private static void follow(View view, Menu menu, j_2 controller) {
        controller.addOnDestinationChangedListener((navController, destinationId) -> {
            MenuItem item = menu.findItem(destinationId);
            if (item != null) {
                item.setChecked(true);
                view.requestLayout();
            }
        });
    }
}
