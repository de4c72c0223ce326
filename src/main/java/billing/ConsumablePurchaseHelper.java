package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import collections.Lists;

/**
 * Buys one product through the store: connect, look the product up, start the store's purchase
 * flow. A completed purchase of the full-app consumable is dated in "fullAppConsumablePurchaseDate",
 * which MainActivity turns into seven days of the full app, then consumed so it can be bought again;
 * a completed subscription is acknowledged.
 */
public class ConsumablePurchaseHelper implements BillingConnectionListener, PurchaseUpdateListener {

    private final Context context;
    private final Activity activity;
    private BillingClient billingClient;
    private String productId;
    private String productType;

    public ConsumablePurchaseHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void launchPurchase(String productId, String iapName) {
        Log.d("ConsumablePurchase", iapName + ": " + productId);
        launch(productId, "inapp");
    }

    /** Starts the purchase of productId, of store type "inapp" or "subs". */
    public void launch(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        billingClient = BillingClient.e(context).b().d(this).a();
        billingClient.i(this);
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {
        if (billingResult.b() != 0) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.a()
                .b(Lists.listOf(QueryProductDetailsParams.Product.a().b(productId).c(productType).a()))
                .a();
        billingClient.f(params, (result, list) -> {
            if (result.b() == 0 && list != null && !list.isEmpty()) {
                billingClient.launchBillingFlow(activity, list.get(0));
            }
        });
    }

    @Override
    public void onDisconnected() {
        Log.d("ConsumablePurchase", "store disconnected");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.b() != 0 || list == null) {
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.d() == 1 && purchase.c().contains(productId)) {
                onPurchased(purchase);
                finish(purchase);
            }
        }
    }

    /** Finishes the purchase with the store: a subscription is acknowledged, a consumable consumed. */
    private void finish(Purchase purchase) {
        if (productType.equals("subs")) {
            if (!purchase.i()) {
                billingClient.a(t2.a_2.b().b(purchase.f()).a(),
                        result -> Log.d("ConsumablePurchase", "acknowledged: " + result.b()));
            }
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.f()).build(),
                    (result, token) -> Log.d("ConsumablePurchase", "consumed: " + result.b()));
        }
    }

    /** A completed purchase of the product this helper bought. */
    protected void onPurchased(Purchase purchase) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("fullAppConsumablePurchaseDate", now).apply();
    }
}
