/*
 * Fetches a Google Play Billing product's price and hands it to a PriceListener as a delimited
 * string. initBilling builds a fresh BillingClient with this object as purchase listener and
 * starts the connection; after setup reports OK, queryPrices asks for the product as a one-time or
 * subscription type depending on iapName, and reportPrices turns each returned ProductDetails into
 * a string whose layout depends on the same iapName. The billingClient field is the only state
 * shared between calls and is replaced by each initBilling. Purchase updates are only logged.
 */
package com.ixnonor.crafts.newOnboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;

public final class PremiumBillingManager implements PurchasesUpdatedListener {
    /**
     * Called once for each product the query returns with an OK result. A checked exception thrown
     * from here is caught in reportPrices and ends its loop, so later products get no call.
     */
    public interface PriceListener {
        void onPriceReceived(String price) throws IOException, JSONException;
    }

    private final Context mContext;
    private final SharedPreferences sharedPrefs;
    /**
     * Null until initBilling runs; queryPrices dereferences it without a check.
     */
    private BillingClient billingClient;

    public PremiumBillingManager(Context mContext, SharedPreferences sharedPreferences) {
        this.mContext = mContext;
        this.sharedPrefs = sharedPreferences;
    }

    /**
     * Runs only from a successful setup, so billingClient is already set. It does nothing when isReady()
     * returns false.
     */
    private final void queryPrices(String productId, String iapName, PriceListener priceListener) {
        if (billingClient.isReady()) {
            QueryProductDetailsParams params;
            // "lifetime" is a one-time purchase, everything else a subscription
            if (StringsKt.trim(iapName).toString().equals("lifetime")) {
                params = QueryProductDetailsParams.newBuilder().setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build())).build();
            } else {
                params = QueryProductDetailsParams.newBuilder().setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build())).build();
            }
            // The callback passes the same iapName on, so the string format chosen matches the
            // product type just queried.
            billingClient.queryProductDetailsAsync(params, (result, list) -> {
                reportPrices(iapName, priceListener, result, list);
            });
        }
    }

    // Builds a price string for each product and hands it to the listener
    private static final void reportPrices(String iapName, PriceListener priceListener, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        try {
            // On a non-OK response the method returns before any listener call, so the caller gets
            // no price at all.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            // An empty list gives no listener calls; a null list throws and is caught by the outer
            // catch.
            for (ProductDetails productDetails : productDetailsList) {
                String prices = "";
                // Matching is case-sensitive after trimming; an iapName matching no case skips the
                // switch and the listener receives an empty string.
                switch (StringsKt.trim(iapName).toString()) {
                    case "6month":
                        try {
                            String mainTitle = "";
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            if (offerDetails != null) {
                                // An empty offer list falls to the else branch, where get(0)
                                // throws; the catch logs it and prices stays empty.
                                int size = offerDetails.size();
                                // With two or more offers, the price comes from the second offer.
                                // Only the first pricing phase of each offer is read.
                                if (size > 1) {
                                    String secondOfferPrice = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String firstBillingPeriod = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                    String secondBillingPeriod = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                    // With two offers priced "$9.99" on the second, and periods
                                    // "P1W" and "P6M", the result is "$9.99c;cP1Wc;cP6M".
                                    mainTitle = mainTitle + secondOfferPrice + "c;c" + firstBillingPeriod + "c;c" + secondBillingPeriod;
                                } else {
                                    String firstOfferPrice = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String firstBillingPeriod = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                    mainTitle = mainTitle + firstOfferPrice + "c;c" + firstBillingPeriod;
                                }
                                prices = mainTitle;
                            }
                        } catch (Exception e) {
                            Log.d("billingthdarad", "6month crash: " + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case "monthly":
                        try {
                            String subTitle = "";
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            if (offerDetails != null) {
                                int size = offerDetails.size();
                                if (size > 1) {
                                    String secondOfferPrice = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    // Monthly reads the currency code rather than the billing period, unlike 6month.
                                    String secondCurrencyCode = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                                    // With a second offer priced "$4.99" in USD, the result is
                                    // "$4.99b;bUSD".
                                    subTitle = subTitle + secondOfferPrice + "b;b" + secondCurrencyCode;
                                } else {
                                    String firstOfferPrice = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String firstCurrencyCode = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                                    subTitle = subTitle + firstOfferPrice + "b;b" + firstCurrencyCode;
                                }
                                prices = subTitle;
                            }
                        } catch (Exception e2) {
                            Log.d("billingthdarad", "monthly crash: " + e2.getMessage());
                            e2.printStackTrace();
                        }
                        break;
                    case "lifetime":
                        try {
                            // Joins the formatted price with its micros amount, so "$19.99" gives
                            // "$19.99||19990000"; without one-time offer details the string stays
                            // empty.
                            ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
                            if (oneTimeOffer != null)
                                prices = oneTimeOffer.getFormattedPrice() + "||" + oneTimeOffer.getPriceAmountMicros();
                        } catch (Exception e3) {
                            Log.d("billingthdarad", "lifetime crash: " + e3.getMessage());
                            e3.printStackTrace();
                        }
                        break;
                    case "sixmonthIntro":
                        try {
                            String subTitle = "";
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            if (offerDetails != null) {
                                int size = offerDetails.size();
                                if (size > 1) {
                                    String secondOfferPrice = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    // The middle field is the price in micros, so the result looks
                                    // like "t:123:A".
                                    long secondOfferPriceMicros = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                                    String secondOfferBillingPeriod = offerDetails.get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                    subTitle = subTitle + secondOfferPrice + ":" + secondOfferPriceMicros + ":" + secondOfferBillingPeriod;
                                } else {
                                    String firstOfferPrice = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    long firstOfferPriceMicros = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                                    String firstOfferBillingPeriod = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                    // The single-offer branch uses the first offer with the same
                                    // three-field colon format.
                                    subTitle = subTitle + firstOfferPrice + ":" + firstOfferPriceMicros + ":" + firstOfferBillingPeriod;
                                }
                                prices = subTitle;
                            }
                        } catch (Exception e4) {
                            Log.d("billingthdarad", "intro crash: " + e4.getMessage());
                            e4.printStackTrace();
                        }
                }
                // Called even when prices is empty, so the listener sees one call per product
                // whether or not formatting succeeded.
                priceListener.onPriceReceived(prices);
                Log.d("billingthdarad", iapName +" ,get premium prices : " + prices);
            }
        } catch (Exception e6) {
            // Also reached when the listener throws, which stops the loop over the remaining
            // products.
            e6.printStackTrace();
        }
    }


    /**
     * Invoked by the client because initBilling registers this object as its listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // OK with a list only logs the count. USER_CANCELED is logged as a cancel, and any other
        // code as an error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            Log.d("NewGetPremium", "Purchases Updated: " + list.size() + " items");
            for (Purchase purchases : list) {
                purchases.getProducts().size();
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("NewGetPremium", "Purchases canceled");
        } else {
            Log.d("NewGetPremium", "Error during purchase update: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Each call builds a new client and replaces the field. Prices are queried only after setup
     * reports OK.
     */
    public final void initBilling(Context context, final String iapName, final String premiumSku, final PriceListener priceListener) {
        // Registers this object as the PurchasesUpdatedListener, so purchase results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other setup result queries nothing, so the price listener is never called
                // for this attempt.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    try {
                        PremiumBillingManager.this.queryPrices(premiumSku, iapName, priceListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted here; getting prices again needs another initBilling
                // call.
                Log.d("NewGetPremium", "Billing service disconnected.");
            }
        });
    }
}
