package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import t2.i_2;

/**
 * The store's purchases-updated listener under a plain name.
 */
public interface PurchaseUpdateListener extends i_2 {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

    @Override
    default void F(BillingResult billingResult, List<Purchase> list) {
        onPurchasesUpdated(billingResult, list);
    }
}
