// Stand-in for androidx.navigation.ui.NavigationUI: ties navigation menus to a controller.
package androidx.navigation.ui;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static void setupWithNavController(BottomNavigationView view, NavController controller) {
        view.setOnItemSelectedListener(item -> onNavDestinationSelected(item, controller));
        follow(view, view.getMenu(), controller);
    }

    public static void setupWithNavController(NavigationView view, NavController controller) {
        view.setNavigationItemSelectedListener(item -> onNavDestinationSelected(item, controller));
        follow(view, view.getMenu(), controller);
    }

    /** Goes to the item's page above the start page; false when there is no such destination. */
    public static boolean onNavDestinationSelected(MenuItem item, NavController controller) {
        try {
            controller.navigate(item.getItemId(), null, true);
            // Always true here, where the library returns whether the new current destination
            // matches the item.
            return true;
        } catch (RuntimeException ex) {
            Log.w("NavigationUI", "Cannot navigate to " + item.getTitle(), ex);
            return false;
        }
    }

    private static void follow(View view, Menu menu, NavController controller) {
        controller.addOnDestinationChangedListener((navController, destinationId) -> {
            MenuItem item = menu.findItem(destinationId);
            if (item != null) {
                item.setChecked(true);
                view.requestLayout();
            }
        });
    }
}
