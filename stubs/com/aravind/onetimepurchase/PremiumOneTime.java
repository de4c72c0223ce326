// Stand-in for com.aravind.onetimepurchase.PremiumOneTime: the offer screen; Close or back schedules the reminder, restarts, finishes.
package com.aravind.onetimepurchase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PremiumOneTime extends Activity {
    public interface NotificationListener {
        void scheduleNotification();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("One-time offer");
        layout.addView(title);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        if (OneTimeOfferHelper.notificationListener != null) {
            OneTimeOfferHelper.notificationListener.scheduleNotification();
        }
        if (OneTimeOfferHelper.restartListener != null) {
            OneTimeOfferHelper.restartListener.onRestart(this);
        }
        finish();
    }
}
