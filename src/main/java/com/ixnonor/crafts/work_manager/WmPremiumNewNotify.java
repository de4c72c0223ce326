/*
 * Posts the premium invitation when the worker runs, and a tap opens MainActivity with
 * fromEnterPremiumHome set.
 */
package com.ixnonor.crafts.work_manager;

import android.content.Context;
import android.content.Intent;

import com.ixnonor.crafts.activity.MainActivity;
import com.makeup.eye.R;

import helpers.AppHelper;
import androidx.work.Worker;

/**
 * Invites a new user to premium; the tap opens the main screen marked "fromEnterPremiumHome".
 */
public class WmPremiumNewNotify extends Worker {

    public WmPremiumNewNotify(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        Context context = getApplicationContext();
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("fromEnterPremiumHome", true);
        // NEW_TASK is needed to start an activity from a non-activity context such as a worker.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Posting is skipped when notifications are off in settings; id 101 makes a repeat replace
        // the earlier notice.
        AppHelper.postNotification(context, 101, context.getString(R.string.notify_premium_title),
                context.getString(R.string.notify_premium_text), open);
    }
}
