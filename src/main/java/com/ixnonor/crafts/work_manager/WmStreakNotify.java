/*
 * Reads VideoStreakCount, 0 when never stored, and posts it in a streak notification whose tap
 * opens MainActivity.
 */
package com.ixnonor.crafts.work_manager;

import android.content.Context;
import android.content.Intent;

import com.ixnonor.crafts.activity.MainActivity;
import com.makeup.eye.R;

import helpers.AppHelper;
import androidx.work.Worker;

/**
 * Reminds the user of the video streak ("VideoStreakCount").
 */
public class WmStreakNotify extends Worker {

    public WmStreakNotify(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        Context context = getApplicationContext();
        int streakCount = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("VideoStreakCount", 0);
        Intent open = new Intent(context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The count is the format argument of notify_streak_text, so a streak of 5 is formatted
        // into that text; id 103 replaces any earlier streak notice.
        AppHelper.postNotification(context, 103, context.getString(R.string.notify_streak_title),
                context.getString(R.string.notify_streak_text, streakCount), open);
    }
}
