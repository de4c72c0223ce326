// Stand-in for what Material's navigation views share: the app:menu menu, shown as one clickable label per visible item.
package com.google.android.material.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuItemsLayout extends LinearLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    /**
     * Fixed colour for the checked label; Material derives item colours from the theme.
     */
    private static final int CHECKED_COLOR = 0xFF6200EE;

    private final int normalColor;
    private final Menu menu;

    /** Inflates app:menu; every group's items are checkable, one at a time. */
    protected MenuItemsLayout(Context context, AttributeSet attrs, int orientation, int normalColor) {
        super(context, attrs);
        setOrientation(orientation);
        this.normalColor = normalColor;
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
            // Every group is made exclusively checkable, whatever checkableBehavior the menu XML
            // sets; Material's NavigationView keeps the XML setting.
            menu.setGroupCheckable(group, true, true);
        }
        syncItemViews();
    }

    public Menu getMenu() {
        return menu;
    }

    /** A tap on an item's label. */
    protected abstract void select(MenuItem item);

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
    protected void syncItemViews() {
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
            boolean row = getOrientation() == HORIZONTAL;
            for (MenuItem item : visible) {
                // Labels show titles only; Material's navigation views also draw item icons.
                TextView label = new TextView(getContext());
                label.setTag(item);
                label.setGravity(row ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                label.setPadding(row ? 8 : 32, 24, row ? 8 : 32, 24);
                label.setOnClickListener(v -> select((MenuItem) v.getTag()));
                addView(label, row ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
            int color = item.isChecked() ? CHECKED_COLOR : normalColor;
            if (label.getCurrentTextColor() != color) {
                label.setTextColor(color);
            }
        }
    }
}
