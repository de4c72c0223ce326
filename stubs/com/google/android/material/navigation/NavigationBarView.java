// Stand-in for com.google.android.material.navigation.NavigationBarView: base of the bottom bar, holds its listener type.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public abstract class NavigationBarView extends MenuItemsLayout {
    protected NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL, 0xFF757575);
    }

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
