/*
 * Runs one store purchase as a chain of callbacks. launch records the product and its type, then
 * connects a new BillingClient with this object as both listeners. onBillingSetupFinished looks
 * the product up and starts the purchase flow, and onPurchasesUpdated hands each matching bought
 * purchase to onPurchased and then to finish. productId and productType are the state shared along
 * that chain, so a second launch overwrites the first. Subclasses override onPurchased to record a
 * purchase their own way.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/**
 * Buys one product through the store: connect, look the product up, start the store's purchase
 * flow. A completed purchase of the full-app consumable is dated in "fullAppConsumablePurchaseDate",
 * which MainActivity turns into seven days of the full app, then consumed so it can be bought again;
 * a completed subscription is acknowledged.
 */
public class ConsumablePurchaseHelper implements BillingClientStateListener, PurchasesUpdatedListener {

    private final Context context;
    /**
     * launchBillingFlow needs an Activity to show the store's purchase screen over.
     */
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
        // Always buys as an in-app product; iapName is only logged.
        launch(productId, "inapp");
    }

    /** Starts the purchase of productId, of store type "inapp" or "subs". */
    public void launch(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // A new client per launch, built with pending purchases enabled and with this object
        // receiving purchase updates; the stored product fields are read later by the callbacks.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed connection ends the purchase silently; no retry is made here or on disconnect.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, list) -> {
            // Only the first returned product is offered; a failed or empty lookup starts no flow.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                billingClient.launchBillingFlow(activity, list.get(0));
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("ConsumablePurchase", "store disconnected");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Cancelled or failed results, and a null list, change nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        for (Purchase purchase : list) {
            // Pending purchases are skipped, and only purchases naming the product this helper
            // launched are recorded and finished, so other products in the same update are left
            // alone.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(productId)) {
                onPurchased(purchase);
                finish(purchase);
            }
        }
    }

    /** Finishes the purchase with the store: a subscription is acknowledged, a consumable consumed. */
    private void finish(Purchase purchase) {
        // Subscriptions are acknowledged, not consumed; consuming the in-app product is what lets
        // it be bought again.
        if (productType.equals("subs")) {
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.d("ConsumablePurchase", "acknowledged: " + result.getResponseCode()));
            }
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    (result, token) -> Log.d("ConsumablePurchase", "consumed: " + result.getResponseCode()));
        }
    }

    /** A completed purchase of the product this helper bought. */
    protected void onPurchased(Purchase purchase) {
        // Local time as text in the yyyy-MM-dd HH:mm:ss pattern, formatted with the device's
        // default locale.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("fullAppConsumablePurchaseDate", now).apply();
    }
}
