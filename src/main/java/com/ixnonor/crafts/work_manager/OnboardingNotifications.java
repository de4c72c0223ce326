package com.ixnonor.crafts.work_manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnonor.crafts.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppHelper;
import androidx.work.Worker;

/**
 * Posts the next notification of the fetched list ("notificationListData", a JSON array of
 * {title, message, link}) that has not been sent yet, an entry counting as sent once it was posted;
 * its tap opens the main screen on the link.
 */
public class OnboardingNotifications extends Worker {

    public OnboardingNotifications(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int sent = prefs.getInt("onboardingNotificationsSent", 0);
        try {
            JSONArray list = new JSONArray(prefs.getString("notificationListData", "[]"));
            if (sent >= list.length()) {
                return;
            }
            JSONObject entry = list.getJSONObject(sent);
            Intent open = new Intent(context, MainActivity.class);
            open.putExtra("link", entry.optString("link"));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppHelper.postNotification(context, 104, entry.optString("title"), entry.optString("message"), open)) {
                prefs.edit().putInt("onboardingNotificationsSent", sent + 1).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
