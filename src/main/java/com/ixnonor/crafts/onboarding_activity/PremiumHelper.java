/*
 * Buys a subscription through a ConsumablePurchaseHelper whose onPurchased is replaced. Instead of
 * dating a consumable, it records which plan was bought and that the app was opened, then starts
 * SplashScreen, which with appOpened set goes to the main screen.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.ixnonor.crafts.activity.SplashScreen;

import billing.ConsumablePurchaseHelper;

/**
 * Buys the subscription plan the onboarding page chose; once bought, the app opens as a paying one.
 */
public class PremiumHelper {

    private final Activity activity;

    public PremiumHelper(Activity activity) {
        this.activity = activity;
    }

    /** planType is "monthly" or "6month". */
    public void startPurchase(Context context, String skuId, String planType) {
        // Launched as subs, so the helper acknowledges the purchase after this override runs
        // instead of consuming it.
        new ConsumablePurchaseHelper(context, activity) {
            @Override
            protected void onPurchased(Purchase purchase) {
                // Any planType other than monthly is recorded as sixMonthSubscribed.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putBoolean(planType.equals("monthly") ? "monthlySubscribed" : "sixMonthSubscribed", true)
                        .putBoolean("appOpened", true)
                        .apply();
                context.startActivity(new Intent(context, SplashScreen.class));
            }
        }.launch(skuId, "subs");
    }
}
