// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle: the drawer listener that ties a drawer to the toolbar.
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    }

    /** This stand-in draws no indicator, so there is nothing to sync. */
    public void syncState() {
    }
}
