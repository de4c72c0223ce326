package billing;

import com.android.billingclient.api.BillingResult;

import t2.c_2;

/**
 * The store's setup listener under plain names.
 */
public interface BillingConnectionListener extends c_2 {

    void onSetupFinished(BillingResult billingResult);

    void onDisconnected();

    @Override
    default void a(BillingResult billingResult) {
        onSetupFinished(billingResult);
    }

    @Override
    default void b() {
        onDisconnected();
    }
}
