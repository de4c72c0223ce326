// Stand-in for com.android.billingclient.api.ConsumeResponseListener: the answer to a consume call.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
