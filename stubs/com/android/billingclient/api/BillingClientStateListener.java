// Stand-in for the Play Billing setup listener (BillingClientStateListener): setup finished / disconnected.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
