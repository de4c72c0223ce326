package com.ixnonor.crafts.onboarding_activity.oneTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonor.crafts.activity.MainActivity;
import com.makeup.eye.R;

import helpers.AppHelper;

/**
 * Fired by the one-time offer's alarm: posts the offer notification, which opens the main screen
 * on the offer.
 */
public class sendNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("fromOneTimeNotifiacation", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.postNotification(context, 106, context.getString(R.string.notify_offer_title),
                context.getString(R.string.notify_offer_text), open);
    }
}
