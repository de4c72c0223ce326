// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of clickable item labels from app:menu.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends NavigationBarView {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int CHECKED_COLOR = 0xFF6200EE;
    private static final int NORMAL_COLOR = 0xFF757575;

    private final Menu menu;
    private OnItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        List<Integer> groups = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (!groups.contains(menu.getItem(i).getGroupId())) {
                groups.add(menu.getItem(i).getGroupId());
            }
        }
        for (int group : groups) {
            menu.setGroupCheckable(group, true, true);
        }
        if (menu.size() > 0) {
            menu.getItem(0).setChecked(true);
        }
        syncItemViews();
    }

    public Menu getMenu() {
        return menu;
    }

    /** The checked item's id (0 when none is checked). */
    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getItemId();
            }
        }
        return 0;
    }

    /** Runs the listener for the item; checks it unless the listener returns false. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
        syncItemViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncItemViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncItemViews();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** One TextView per visible item (tag = the MenuItem); rebuilt when the menu changed. */
    private void syncItemViews() {
        List<MenuItem> visible = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.add(menu.getItem(i));
            }
        }
        boolean same = visible.size() == getChildCount();
        for (int i = 0; same && i < visible.size(); i++) {
            same = getChildAt(i).getTag() == visible.get(i);
        }
        if (!same) {
            removeAllViews();
            for (MenuItem item : visible) {
                TextView label = new TextView(getContext());
                label.setTag(item);
                label.setGravity(Gravity.CENTER);
                label.setPadding(8, 24, 8, 24);
                label.setOnClickListener(v -> select((MenuItem) v.getTag()));
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            MenuItem item = (MenuItem) label.getTag();
            CharSequence title = item.getTitle() == null ? "" : item.getTitle();
            if (!TextUtils.equals(title, label.getText())) {
                label.setText(title);
            }
            label.setSelected(item.isChecked());
            int color = item.isChecked() ? CHECKED_COLOR : NORMAL_COLOR;
            if (label.getCurrentTextColor() != color) {
                label.setTextColor(color);
            }
        }
    }
}
