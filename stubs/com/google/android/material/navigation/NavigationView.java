// Stand-in for com.google.android.material.navigation.NavigationView: a column of clickable item labels from app:menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class NavigationView extends MenuItemsLayout {
    private OnNavigationItemSelectedListener listener;

    /** No item starts checked. */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL, 0xFF212121);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void select(MenuItem item) {
        // Unlike Material's NavigationView, this stub checks the item even when it is not
        // checkable.
        if (listener != null && listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
        syncItemViews();
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
