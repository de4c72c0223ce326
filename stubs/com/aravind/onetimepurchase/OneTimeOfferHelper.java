// Stand-in for com.aravind.onetimepurchase.OneTimeOfferHelper: keeps the listeners PremiumOneTime calls when it closes.
package com.aravind.onetimepurchase;

import android.app.Activity;

public class OneTimeOfferHelper {
    static PremiumOneTime.NotificationListener notificationListener;
    static OneTimeOffer.RestartListener restartListener;

    public OneTimeOfferHelper() {
    }

    public void setListeners(String packageName, PremiumOneTime.NotificationListener notificationListener, Activity activity, OneTimeOffer.RestartListener restartListener) {
        OneTimeOfferHelper.notificationListener = notificationListener;
        OneTimeOfferHelper.restartListener = restartListener;
    }
}
