// Stand-in for the Play Billing acknowledge listener (AcknowledgePurchaseResponseListener).
package t2;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void a(BillingResult billingResult);
}
