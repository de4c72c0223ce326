// Stand-in for the Play Billing setup listener (BillingClientStateListener): setup finished / disconnected.
package t2;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
    void a(BillingResult billingResult);

    void b();
}
