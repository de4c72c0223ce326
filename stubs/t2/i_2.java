// Stand-in for the Play Billing purchases-updated listener (PurchasesUpdatedListener).
package t2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void F(BillingResult billingResult, List<Purchase> purchases);
}
