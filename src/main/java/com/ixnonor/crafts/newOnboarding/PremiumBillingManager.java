package com.ixnonor.crafts.newOnboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import billing.BillingConnectionListener;
import billing.PurchaseUpdateListener;

import collections.Lists;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import text.Strings;

/**
 * Fetches store details for one product and passes a single formatted price string per product to
 * a PriceListener.
 */
public final class PremiumBillingManager implements PurchaseUpdateListener {
    public interface PriceListener {
        void onPriceReceived(String price) throws IOException, JSONException;
    }

    private final Context mContext;
    private final SharedPreferences sharedPrefs;
    private BillingClient billingClient;

    public PremiumBillingManager(Context mContext, SharedPreferences sharedPreferences) {
        this.mContext = mContext;
        this.sharedPrefs = sharedPreferences;
    }

    /**
     * Runs only from a successful setup, so billingClient is already set. It does nothing when c()
     * returns false.
     */
    private final void queryPrices(String productId, String iapName, PriceListener priceListener) {
        BillingClient client = billingClient;
        if (client.c()) {
            QueryProductDetailsParams params;
            // "lifetime" is a one-time purchase, everything else a subscription
            if (Strings.trim(iapName).toString().equals("lifetime")) {
                params = QueryProductDetailsParams.a().b(Lists.listOf(QueryProductDetailsParams.Product.a().b(productId).c("inapp").a())).a();
            } else {
                params = QueryProductDetailsParams.a().b(Lists.listOf(QueryProductDetailsParams.Product.a().b(productId).c("subs").a())).a();
            }
            // The answer arrives later through the callback, not on return.
            billingClient.f(params, (result, list) -> {
                reportPrices(iapName, priceListener, result, list);
            });
        }
    }

    // Builds a price string for each product and hands it to the listener
    private static final void reportPrices(String iapName, PriceListener priceListener, BillingResult billingResult, List productDetailsList) {
        try {
            if (billingResult.b() != 0) {
                return;
            }
            for (Object next : productDetailsList) {
                ProductDetails productDetails = (ProductDetails) next;
                String prices = "";
                // For an unknown plan name, or when formatting throws, the listener still gets "".
                switch (Strings.trim(iapName).toString()) {
                    case "6month":
                        try {
                            String mainTitle = "";
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = (List<ProductDetails.SubscriptionOfferDetails>) productDetails.f();
                            if (offerDetails != null) {
                                int size = offerDetails.size();
                                // With two or more offers, the tag comes from the second offer.
                                // Only the first pricing phase of each offer is read.
                                if (size > 1) {
                                    String secondOfferTag = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).b();
                                    String firstPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).a();
                                    String secondPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).a();
                                    mainTitle = mainTitle + secondOfferTag + "c;c" + firstPriceAmount + "c;c" + secondPriceAmount;
                                } else {
                                    String firstOfferTag = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).b();
                                    String firstPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).a();
                                    mainTitle = mainTitle + firstOfferTag + "c;c" + firstPriceAmount;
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
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = (List<ProductDetails.SubscriptionOfferDetails>) productDetails.f();
                            if (offerDetails != null) {
                                int size = offerDetails.size();
                                if (size > 1) {
                                    String secondOfferTag = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).b();
                                    // Monthly reads d() rather than a(), unlike 6month.
                                    String secondPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).d();
                                    subTitle = subTitle + secondOfferTag + "b;b" + secondPriceAmount;
                                } else {
                                    String firstOfferTag = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).b();
                                    String firstPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).d();
                                    subTitle = subTitle + firstOfferTag + "b;b" + firstPriceAmount;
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
                            ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.c();
                            // No one-time offer leaves the string empty.
                            if (oneTimeOffer != null)
                                prices = oneTimeOffer.a() + "||" + oneTimeOffer.b();
                        } catch (Exception e3) {
                            Log.d("billingthdarad", "lifetime crash: " + e3.getMessage());
                            e3.printStackTrace();
                        }
                        break;
                    case "sixmonthIntro":
                        try {
                            String subTitle = "";
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = (List<ProductDetails.SubscriptionOfferDetails>) productDetails.f();
                            if (offerDetails != null) {
                                int size = offerDetails.size();
                                if (size > 1) {
                                    String firstOfferTag1 = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).b();
                                    // The middle field is a number from c(), so the result looks
                                    // like "t:123:A".
                                    long firstOfferPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).c();
                                    String firstOfferPrice = ((ProductDetails.PricingPhase) offerDetails.get(1).b().a().get(0)).a();
                                    subTitle = subTitle + firstOfferTag1 + ":" + firstOfferPriceAmount + ":" + firstOfferPrice;
                                } else {
                                    String firstOfferTag = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).b();
                                    long firstOfferPriceAmount = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).c();
                                    String firstOfferPrice = ((ProductDetails.PricingPhase) offerDetails.get(0).b().a().get(0)).a();
                                    subTitle = subTitle + firstOfferTag + ":" + firstOfferPriceAmount + ":" + firstOfferPrice;
                                }
                                prices = subTitle;
                            }
                        } catch (Exception e4) {
                            Log.d("billingthdarad", "intro crash: " + e4.getMessage());
                            e4.printStackTrace();
                        }
                }
                // If the listener throws, the outer catch ends the loop and later products get no
                // call.
                priceListener.onPriceReceived(prices);
                Log.d("billingthdarad", iapName +" ,get premium prices : " + prices);
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Code 0 with a list only logs the count. Code 1 is logged as a cancel, and any other code
        // as an error.
        if (billingResult.b() == 0 && list != null) {
            Log.d("NewGetPremium", "Purchases Updated: " + list.size() + " items");
            for (Purchase purchases : list) {
                purchases.c().size();
            }
        } else if (billingResult.b() == 1) {
            Log.d("NewGetPremium", "Purchases canceled");
        } else {
            Log.d("NewGetPremium", "Error during purchase update: " + billingResult.a());
        }
    }

    /**
     * Each call builds a new client and replaces the field. Prices are queried only after setup
     * reports code 0.
     */
    public final void initBilling(Context context, final String iapName, final String premiumSku, final PriceListener priceListener) {
        BillingClient client = BillingClient.e(context).b().d(this).a();
        billingClient = client;
        client.i(new BillingConnectionListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.b() == 0) {
                    try {
                        PremiumBillingManager.this.queryPrices(premiumSku, iapName, priceListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDisconnected() {
                // A disconnect is only logged, and the connection is not started again.
                Log.d("NewGetPremium", "Billing service disconnected.");
            }
        });
    }
}
