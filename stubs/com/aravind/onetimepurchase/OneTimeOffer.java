// Stand-in for com.aravind.onetimepurchase.OneTimeOffer: holds the RestartListener type the offer screen calls back.
package com.aravind.onetimepurchase;

import android.content.Context;

public class OneTimeOffer {
    public interface RestartListener {
        void onRestart(Context context);
    }
}
