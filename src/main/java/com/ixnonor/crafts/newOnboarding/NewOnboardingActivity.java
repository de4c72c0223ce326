/*
 * Hosts the onboarding web page in a JavaScript-enabled WebView and offers the public methods that
 * OnboardingWebViewClient calls for the page's commands: permissions, rating, connection errors,
 * currency symbols, price refetches and purchase restore. On start it begins fetching both trial
 * prices into preferences, then loads either the stored lucky-offer URL or the onboarding URL.
 * Prices arrive asynchronously, so the page may ask for them before they exist; onPriceDataMissing
 * then starts the fetch again.
 */
package com.ixnonor.crafts.newOnboarding;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.onboarding_activity.PremiumHelper;
import com.makeup.eye.R;

import java.util.Currency;
import java.util.List;

import onboarding.web.OnboardingWebViewClient;

/**
 * Shows the onboarding web page and answers the commands it sends through
 * OnboardingWebViewClient. It fetches the prices of the two trial plans the page offers and keeps
 * them as "monthlyData" and "6monthData".
 */
public class NewOnboardingActivity extends AppCompatActivity {

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires; one launcher serves every permission and only logs the
     * answer.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> Log.d("NewOnboarding", "permission granted: " + granted));

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the WebViewClient is built, since that client receives the same preferences.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OnboardingWebViewClient(this, this, prefs, new PremiumHelper(this)));
        setContentView(webView);
        fetchPrices();

        String url;
        // OfferPageOpen takes precedence: openPage is checked only for the normal onboarding URL.
        if (getIntent().getBooleanExtra("OfferPageOpen", false)) {
            url = prefs.getString("luckyPremiumURL", "https://lucky-offer.example/premium");
        } else {
            url = getString(R.string.onboarding_url);
            if ("changePref".equals(getIntent().getStringExtra("openPage"))) {
                // Joins with & when the URL already has a query, else with ?, e.g. a/b becomes
                // a/b?opened-from-change-preferences=true and a/b?x=1 becomes
                // a/b?x=1&opened-from-change-preferences=true.
                url = url + (url.contains("?") ? "&" : "?") + "opened-from-change-preferences=true";
            }
        }
        webView.loadUrl(url);
    }

    private void fetchPrices() {
        // Each plan gets its own PremiumBillingManager. A stored product id takes the place of the
        // built-in one, and each callback saves the price text under monthlyData or 6monthData.
        new PremiumBillingManager(this, prefs).initBilling(this, "monthly",
                prefs.getString("monthlyTrialId", "monthly_premium_ios4_3trial"),
                price -> prefs.edit().putString("monthlyData", price).apply());
        new PremiumBillingManager(this, prefs).initBilling(this, "6month",
                prefs.getString("annualTrialId", "6month_premium_annually_ios4_3trial"),
                price -> prefs.edit().putString("6monthData", price).apply());
    }

    /** The page asked for prices before they arrived: fetch them again. */
    public void onPriceDataMissing() {
        fetchPrices();
    }

    public String getCurrencySymbol(String currencyCode) {
        try {
            // A code Currency does not know gives an empty symbol instead of an exception.
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public void showConnectionError() {
        Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
    }

    public void requestNotificationPermission() {
        // POST_NOTIFICATIONS exists only from Android 13, so older versions ask nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    public void requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    public void requestMicrophonePermission() {
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    /** Opens the app's store page, or its web page when no store app answers. */
    public void requestRating() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /** Asks the store for the user's subscriptions and in-app purchases; an owned one opens the app. */
    public void restorePurchases() {
        // The update listener ignores everything; this client only reads existing purchases.
        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener((result, list) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            // Both fields live in the connection listener, so each restore counts its own answers.
            private int answers = 0;
            private boolean restored = false;

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Two queries, one per product type; their answers may come in either order, which
                // is why onPurchases counts them.
                for (String type : new String[]{"subs", "inapp"}) {
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> onPurchases(purchases));
                }
            }

            private void onPurchases(List<Purchase> purchases) {
                answers++;
                for (Purchase purchase : purchases) {
                    // restored lets only the first owned purchase act, so later ones from either
                    // query don't open SplashScreen again. appOpened makes SplashScreen go on to
                    // the main screen.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !restored) {
                        restored = true;
                        prefs.edit().putBoolean("appOpened", true).apply();
                        startActivity(new Intent(NewOnboardingActivity.this, SplashScreen.class));
                        finish();
                    }
                }
                // The message waits for both answers. For example, an empty subscription answer
                // followed by one owned in-app purchase restores, while two empty answers show the
                // message.
                if (answers == 2 && !restored) {
                    Toast.makeText(NewOnboardingActivity.this, "You don’t have any purchases to restore.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
