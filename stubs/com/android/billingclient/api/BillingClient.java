// Stand-in for com.android.billingclient.api.BillingClient: talks to BillingStore; every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final t2.i_2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(t2.i_2 listener) {
        this.listener = listener;
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    public boolean c() {
        return ready;
    }

    public void i(t2.c_2 stateListener) {
        main.post(() -> {
            int code = BillingStore.setupResponse();
            if (code != 0) {
                stateListener.a(new BillingResult(code, "BILLING_UNAVAILABLE"));
                return;
            }
            ready = true;
            BillingStore.addClient(this);
            stateListener.a(ok());
        });
    }

    public void f(QueryProductDetailsParams params, t2.f_2 detailsListener) {
        boolean wasReady = ready;
        main.post(() -> {
            if (wasReady) {
                detailsListener.a(ok(), BillingStore.find(params.getProducts()));
            } else {
                detailsListener.a(disconnected(), new ArrayList<>());
            }
        });
    }

    public void h(t2.k_2 params, t2.h_2 purchasesListener) {
        boolean wasReady = ready;
        main.post(() -> {
            if (wasReady) {
                purchasesListener.a(ok(), BillingStore.purchasesOfType(params.getProductType()));
            } else {
                purchasesListener.a(disconnected(), new ArrayList<>());
            }
        });
    }

    public void a(t2.a_2 params, t2.b_2 ackListener) {
        boolean wasReady = ready;
        main.post(() -> {
            BillingResult result = wasReady ? owned(BillingStore.acknowledge(params.getPurchaseToken())) : disconnected();
            if (ackListener != null) {
                ackListener.a(result);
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
        return owned ? ok() : new BillingResult(8, "ITEM_NOT_OWNED");
    }

    /** Starts the purchase screen; the stand-in store answers unpaid (a cancelled flow, no purchase). */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails) {
        if (!ready) {
            return disconnected();
        }
        deliverPurchases(new BillingResult(1, "USER_CANCELED"), null);
        return ok();
    }

    void deliverPurchases(BillingResult result, List<Purchase> purchases) {
        main.post(() -> {
            if (listener != null) {
                listener.F(result, purchases);
            }
        });
    }

    private static BillingResult ok() {
        return new BillingResult(0, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(-1, "SERVICE_DISCONNECTED");
    }

    public static class Builder {
        private t2.i_2 listener;

        public Builder b() {
            return this;
        }

        public Builder d(t2.i_2 listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}
