// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of clickable item labels from app:menu.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationView extends NavigationBarView {
    private OnItemSelectedListener listener;

    /** The first item starts checked. */
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMenu().size() > 0) {
            getMenu().getItem(0).setChecked(true);
        }
        syncItemViews();
    }

    /** The checked item's id (0 when none is checked). */
    public int getSelectedItemId() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getItemId();
            }
        }
        return 0;
    }

    /** Runs the listener for the item; checks it unless the listener returns false. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = getMenu().findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
        syncItemViews();
    }
}
