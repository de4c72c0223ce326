package com.ixnonor.crafts.work_manager;

import android.content.Context;

/**
 * The same premium invitation, repeated every few days.
 */
public class WmPremiumlNotify extends WmPremiumNewNotify {

    public WmPremiumlNotify(Context context) {
        super(context);
    }
}
