// Stand-in for com.android.billingclient.api.BillingClient: talks to BillingStore; every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored in this stub, where the library uses it to reach the Play Store.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            int code = BillingStore.setupResponse();
            if (code != BillingResponseCode.OK) {
                stateListener.onBillingSetupFinished(new BillingResult(code, "BILLING_UNAVAILABLE"));
                return;
            }
            ready = true;
            BillingStore.addClient(this);
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        boolean wasReady = ready;
        main.post(() -> {
            if (wasReady) {
                detailsListener.onProductDetailsResponse(ok(), BillingStore.find(params.getProducts()));
            } else {
                detailsListener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        boolean wasReady = ready;
        main.post(() -> {
            if (wasReady) {
                purchasesListener.onQueryPurchasesResponse(ok(), BillingStore.purchasesOfType(params.getProductType()));
            } else {
                purchasesListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        boolean wasReady = ready;
        main.post(() -> {
            BillingResult result = wasReady ? owned(BillingStore.acknowledge(params.getPurchaseToken())) : disconnected();
            if (ackListener != null) {
                ackListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Consumes an owned purchase: the store no longer holds it, so it can be bought again. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean wasReady = ready;
        main.post(() -> consumeListener.onConsumeResponse(
                wasReady ? owned(BillingStore.consume(params.getPurchaseToken())) : disconnected(), params.getPurchaseToken()));
    }

    /** Ends the connection: the store no longer answers this client. */
    public void endConnection() {
        ready = false;
        BillingStore.removeClient(this);
    }

    private static BillingResult owned(boolean owned) {
        return owned ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "ITEM_NOT_OWNED");
    }

    /** Starts the purchase screen; the stand-in store answers unpaid (a cancelled flow, no purchase). */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails) {
        if (!ready) {
            return disconnected();
        }
        // Always answers USER_CANCELED without showing a screen, where the library shows the
        // purchase flow.
        deliverPurchases(new BillingResult(BillingResponseCode.USER_CANCELED, "USER_CANCELED"), null);
        return ok();
    }

    void deliverPurchases(BillingResult result, List<Purchase> purchases) {
        main.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "SERVICE_DISCONNECTED");
    }

    /** The response codes the store stand-in answers with. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
