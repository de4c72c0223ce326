// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout: a FrameLayout that draws its title in a TextView on top.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends FrameLayout {
    private final TextView titleView;

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(4f, 0f, 1f, Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setPadding(32, 16, 32, 32);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout are added after the constructor: keep the title on top.
        bringChildToFront(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /** This stand-in never collapses, so only the expanded typeface is shown. */
    public void setCollapsedTitleTypeface(Typeface typeface) {
    }
}
