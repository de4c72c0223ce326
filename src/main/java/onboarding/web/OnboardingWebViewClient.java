/*
 * Intercepts navigation from the onboarding web page and treats each URL as a command:
 * shouldOverrideUrlLoading matches marker substrings in a fixed order and hands off to the hosting
 * onboarding activity, the premium helper, newly started activities or SharedPreferences.
 * sendSubscriptionDetails parses the pricing strings stored in preferences into a JSON object and
 * posts it back to the page as a call to setSubscriptionDetails. Plan JSON carried in /premium/
 * and /skip/ URLs is decoded and written to preferences. The decisions to start a purchase or
 * continue past onboarding read it together with the stored entitlement flags. Network-type load
 * errors and HTTP 502 responses make the activity show its connection error.
 */
package onboarding.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.PremiumHelper;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Handles the navigation requests sent by the onboarding web page.
 */
public final class OnboardingWebViewClient extends WebViewClient {

    /**
     * Launching context for every startActivity call here and for the analytics instance.
     */
    private final Context context;

    /**
     * Receives the UI callbacks (permissions, rating, restore, connection error, missing prices)
     * and supplies currency symbols, the vibrator service and the package name.
     */
    private final NewOnboardingActivity activity;

    /**
     * Shared state that the handlers both read and write: stored pricing strings, SKU ids,
     * entitlement flags, the saved plan and profile values.
     */
    private final SharedPreferences prefs;

    /**
     * Starts the billing flow when the page selects a SKU and the user holds no entitlement.
     */
    private final PremiumHelper premiumHelper;

    public OnboardingWebViewClient(
        Context mContext,
        com.ixnonor.crafts.newOnboarding.NewOnboardingActivity activity,
        SharedPreferences sharedPreferences,
        PremiumHelper premiumHelper
    ) {
        super();
        this.context = mContext;
        this.activity = activity;
        this.prefs = sharedPreferences;
        this.premiumHelper = premiumHelper;
    }

    /**
     * Builds the subscription pricing details from the stored billing data and hands them to the page.
     */
    private final void sendSubscriptionDetails(WebView webView) throws IOException, JSONException {
        String monthlyData;
        if (String.valueOf(this.prefs.getString("monthlyData", "")).length() > 0) {
            monthlyData = String.valueOf(this.prefs.getString("monthlyData", ""));
        } else {
            monthlyData = "";
        }
        String sixMonthData;
        if (String.valueOf(this.prefs.getString("6monthData", "")).length() > 0) {
            sixMonthData = String.valueOf(this.prefs.getString("6monthData", ""));
        } else {
            sixMonthData = "";
        }
        // Both price strings are required; if either is empty the activity is told that prices are
        // missing and nothing is sent to the page.
        if (monthlyData.equals("") || sixMonthData.equals("")) {
            this.activity.onPriceDataMissing();
            return;
        }
        // The monthly string splits into price then currency code. The six-month string splits
        // into price, trial period and billing period, or into price and billing period when there
        // are only two parts.
        List<String> monthlyParts = StringsKt.split(monthlyData, new String[]{"b;b"}, false, 0);
        List<String> sixMonthParts = StringsKt.split(sixMonthData, new String[]{"c;c"}, false, 0);
        String currencyCode = "";
        // Falls back to an empty currency code when the monthly string has no second part.
        String storedCurrency = CollectionsKt.getOrNull(monthlyParts, 1);
        if (storedCurrency != null) {
            currencyCode = storedCurrency;
        }
        String currencySymbol = this.activity.getCurrencySymbol(currencyCode);
        Log.d("currencyVal", "currency: " + currencyCode + " , symbol " + currencySymbol);
        String monthlyPriceStr = "0.00";
        String monthlyPriceRaw = CollectionsKt.getOrNull(monthlyParts, 0);
        if (monthlyPriceRaw != null) {
            // The currency symbol and thousands commas are removed so the text parses as a number;
            // for example "$1,299.00" with symbol "$" becomes "1299.00". This stripped text is
            // also what the page is given.
            monthlyPriceStr = StringsKt.replace(StringsKt.replace(monthlyPriceRaw, currencySymbol, "", false), ",", "", false);
        }
        String yearlyPriceStr = "0.00";
        String yearlyPriceRaw = CollectionsKt.getOrNull(sixMonthParts, 0);
        if (yearlyPriceRaw != null) {
            yearlyPriceStr = StringsKt.replace(StringsKt.replace(yearlyPriceRaw, currencySymbol, "", false), ",", "", false);
        }
        Log.d("NewGetPremium", "monthlyPriceStr " + monthlyPriceStr + " , yearlyPriceStr: " + yearlyPriceStr);

        // The trial period is given in weeks ("W") or days ("D").
        int trialDays = 0;
        // Only a three-part string carries a trial. The week check is case-sensitive, so "1W"
        // gives 7 days and "3D" gives 3, while any other form, or one without digits, leaves 0.
        if (sixMonthParts.size() > 2) {
            String trialPeriod = sixMonthParts.get(1);
            if (StringsKt.contains(trialPeriod, "W", false)) {
                Integer weeks = StringsKt.toIntOrNull(digitsOf(trialPeriod));
                trialDays = weeks != null ? weeks.intValue() * 7 : 0;
            } else if (StringsKt.contains(trialPeriod, "D", false)) {
                Integer days = StringsKt.toIntOrNull(digitsOf(trialPeriod));
                trialDays = days != null ? days.intValue() : 0;
            }
        }

        // The billing period is counted in months; a yearly period ("y") is converted to months.
        int durationMonths;
        int mainDurationMonths;
        String durationText = null;
        // The duration text is lowercased so that both "1Y" and "1y" pass the yearly check below.
        if (sixMonthParts.size() > 2) {
            durationText = sixMonthParts.get(2).toLowerCase(Locale.ROOT);
        } else if (sixMonthParts.size() == 2) {
            durationText = sixMonthParts.get(1).toLowerCase(Locale.ROOT);
        }
        if (durationText != null) {
            // For example "6m" gives 6 months with a six-month main duration, and "1y" gives 1 ×
            // 12 = 12 months with a yearly main duration; text without digits yields 0.
            Integer count = StringsKt.toIntOrNull(digitsOf(durationText));
            durationMonths = count != null ? count.intValue() : 0;
            if (StringsKt.contains(durationText, 'y', false)) {
                mainDurationMonths = 12;
                durationMonths *= 12;
            } else {
                mainDurationMonths = 6;
            }
        } else {
            // Without a duration part the main duration defaults to a year while the month count
            // stays 0.
            durationMonths = 0;
            mainDurationMonths = 12;
        }
        Log.d("NewGetPremium", "yearlyDuration " + durationMonths);
        Double monthlyPriceValue = StringsKt.toDoubleOrNull(monthlyPriceStr);
        double monthlyPrice = monthlyPriceValue != null ? monthlyPriceValue.doubleValue() : 0.0;
        Double yearlyPriceValue = StringsKt.toDoubleOrNull(yearlyPriceStr);
        double yearlyPrice = yearlyPriceValue != null ? yearlyPriceValue.doubleValue() : 0.0;
        double fullPrice = monthlyPrice * durationMonths;
        // Compares the monthly price over the same number of months with the plan price: 4.99 × 6
        // = 29.94 against 19.99 gives (29.94 − 19.99) / 29.94 × 100 ≈ 33.2, rounded to 33. A zero
        // month count or zero monthly price gives 0 and avoids dividing by zero.
        int savingsPercentage = fullPrice > 0.0 ? MathKt.roundToInt((fullPrice - yearlyPrice) / fullPrice * 100) : 0;
        JSONObject json = new JSONObject();
        // Every value is sent as a string; the page receives the stripped price text, not the
        // parsed doubles.
        json.put("monthlyPrice", monthlyPriceStr);
        json.put("yearlyPrice", yearlyPriceStr);
        String mainDurationMonthCount;
        if (mainDurationMonths == 12) {
            json.put("mainDurationName", "year");
            mainDurationMonthCount = "12";
        } else {
            json.put("mainDurationName", "6mo");
            mainDurationMonthCount = "6";
        }
        json.put("mainDurationMonthCount", mainDurationMonthCount);
        json.put("yearlySavingsPercentage", String.valueOf(savingsPercentage));
        json.put("currency", currencySymbol);
        json.put("trialDuration", String.valueOf(trialDays));
        json.put("trialDurationUnit", "day");
        // These entries are template strings with {{...}} placeholders, passed to the page without
        // being evaluated here.
        json.put("reminderDay", "{{trialDuration}} - 1");
        json.put("billingStartDate", "today");
        json.put("formattedBillingDate", "today + {{trialDuration}} {{trialDurationUnit}}");
        json.put("subscriptionInfoMonthly",
                "{{trialDuration}} days free, then {{currency}}{{monthlyPrice}} per month");
        json.put("subscriptionInfoYearly",
                mainDurationMonths == 12 ? "{{trialDuration}} days free, then {{currency}}{{yearlyPrice}} per year"
                : "{{trialDuration}} days free, then {{currency}}{{yearlyPrice}} per 6 month");
        // SKU ids come from preferences, with built-in defaults when none is stored.
        json.put("monthlySku", this.prefs.getString("monthlyTrialId", "monthly_premium_ios4_3trial"));
        json.put("yearlySku", this.prefs.getString("annualTrialId", "6month_premium_annually_ios4_3trial"));
        // evaluateJavascript has to run on the WebView's UI thread, so the call is posted to the
        // view rather than made directly.
        webView.post(() -> applySubscriptionDetails(json, webView));
    }

    /**
     * Keeps only the digit characters of the given text.
     */
    private static String digitsOf(CharSequence text) {
        // Character.isDigit also accepts non-ASCII digits. A text without digits returns an empty
        // string, which the callers' toIntOrNull turns into null.
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (Character.isDigit(ch)) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Passes the JSON text as a single-quoted string argument to the page's setSubscriptionDetails
     * function. Exceptions are logged and not rethrown, so a failure only leaves the page without
     * prices.
     */
    private static final void applySubscriptionDetails(JSONObject jsonObject, WebView webView) {
        try {
            Log.d("NewGetPremium", "javascript:setSubscriptionDetails(" + jsonObject + ")");
            webView.evaluateJavascript("javascript:setSubscriptionDetails('" + jsonObject + "')", null);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("webviewurl", message);
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing to the default behavior.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (error != null) {
            int errorCode = error.getErrorCode();
            // Only timeout, I/O, connect and host-lookup failures count as connection problems;
            // other error codes get the default handling only.
            if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_IO || errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
                this.activity.showConnectionError();
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (errorResponse != null) {
            Log.e("ErrorMessageCode", "onReceivedHttpError error : " + errorResponse.getStatusCode());
            // Among HTTP errors only a 502 status shows the connection error; other statuses are
            // just logged.
            if (errorResponse.getStatusCode() == 502) {
                this.activity.showConnectionError();
            }
        }
    }

    /**
     * Every path returns true or rethrows, so the WebView never navigates by itself from this
     * callback. Markers are plain substring tests checked in order, and the first match wins.
     * Checked exceptions, including JSON parse failures, are caught at the end and still return
     * true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            Vibrator vibrator;
            Log.d("deeplinkVal", "shouldOverrideUrlLoading");
            // A null request becomes the text "null", which matches no marker and reaches the
            // final catch-all return.
            String url = String.valueOf(request != null ? request.getUrl() : null);
            Log.d("deeplinkVal", url);
            // Subscription details are pushed to the page before the permission request; /refresh
            // and /vibrate also resend them.
            if (StringsKt.contains(url, "request-notification-permission", false)) {
                if (view != null) {
                    sendSubscriptionDetails(view);
                }
                this.activity.requestNotificationPermission();
                Log.d("notifycheck", "permission granted");
                return true;
            }
            if (StringsKt.contains(url, "request-rating-permission", false)) {
                this.activity.requestRating();
                return true;
            }
            if (StringsKt.contains(url, "request-camera-permission", false)) {
                this.activity.requestCameraPermission();
                return true;
            }
            if (StringsKt.contains(url, "request-microphone-permission", false)) {
                this.activity.requestMicrophonePermission();
                return true;
            }
            if (StringsKt.contains(url, "/refresh", false)) {
                if (view != null) {
                    sendSubscriptionDetails(view);
                }
                return true;
            }
            if (StringsKt.contains(url, "/premiumpop", false)) {
                // Goes through the activity's back dispatcher so that any registered back handling
                // runs.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return true;
            }
            if (StringsKt.contains(url, "/OpenAppForTesting", false)) {
                // Sets the flags that the later entitlement checks read, then opens the splash
                // screen.
                this.prefs.edit().putBoolean("appOpened", true).apply();
                this.prefs.edit().putBoolean("purchased", true).apply();
                this.prefs.edit().putBoolean("cookbookPremiumTest", true).apply();
                this.prefs.edit().putBoolean("checkForPlayUsers", false).apply();
                this.context.startActivity(new Intent(this.context, SplashScreen.class));
                return true;
            }
            if (StringsKt.contains(url, "/terms", false)) {
                // Terms and privacy open the same activity and differ only in which extra is
                // present. The analytics event, which records the device language, is guarded by
                // its own try block.
                Intent intent = new Intent(this.context, PrivacyAndTerms.class);
                intent.putExtra("termsofuse", "termsofuse");
                this.context.startActivity(intent);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", Locale.getDefault().getLanguage());
                    FirebaseAnalytics.getInstance(this.context).logEvent("NewOnBoardingTermsClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (StringsKt.contains(url, "/privacy", false)) {
                Intent intent = new Intent(this.context, PrivacyAndTerms.class);
                intent.putExtra("privacy", "privacy");
                this.context.startActivity(intent);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", Locale.getDefault().getLanguage());
                    FirebaseAnalytics.getInstance(this.context).logEvent("NewOnBoardingPrivacyClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (StringsKt.contains(url, "/open-a-lucky-premium-page", false)) {
                // Reopens the onboarding activity with the offer flag set.
                Intent intent = new Intent(this.context, NewOnboardingActivity.class);
                intent.putExtra("OfferPageOpen", true);
                this.context.startActivity(intent);
                return true;
            }
            if (StringsKt.contains(url, "/vibrate", false)) {
                try {
                    if (view != null) {
                        sendSubscriptionDetails(view);
                    }
                    // Gives a 40 ms one-shot vibration: API 26 and later use VibrationEffect,
                    // older versions use the duration-only overload.
                    Object systemService = this.activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
                    if (vibrator != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(40L, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(40L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (StringsKt.contains(url, "/restore", false)) {
                // Restore runs only when one of the four entitlement flags is set; otherwise a
                // toast says there is nothing to restore.
                if (this.prefs.getBoolean("purchased", false) || this.prefs.getBoolean("monthlySubscribed", false) || this.prefs.getBoolean("sixMonthSubscribed", false) || this.prefs.getBoolean("ConsumablePremiumFullApp", false)) {
                    this.activity.restorePurchases();
                    return true;
                }
                try {
                    Toast.makeText(this.activity, "You don’t have any purchases to restore.", Toast.LENGTH_SHORT).show();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            if (StringsKt.contains(url, "/premium/", false)) {
                // The URL-encoded plan JSON follows "premium/". An empty remainder ends handling,
                // and malformed JSON throws into the outer catch.
                String encodedPlan = StringsKt.substringAfter(url, "premium/", url);
                if (!(encodedPlan.length() > 0)) {
                    return true;
                }
                String decodedPlan = URLDecoder.decode(encodedPlan, StandardCharsets.UTF_8.name());
                Log.d("NewGetPremium", "decoded json: " + decodedPlan);
                JSONObject planJson = new JSONObject(decodedPlan);
                SharedPreferences.Editor editor;
                // Checks whether the current page URL contains the stored offer-page URL (or its
                // default). On that page the incoming plan is never saved, and a blank saved plan
                // is removed.
                if (StringsKt.contains(String.valueOf(view != null ? view.getUrl() : null), String.valueOf(this.prefs.getString("luckyPremiumURL", "https://lucky-offer.example/premium")), false)) {
                    // On the offer page a blank saved plan is removed instead of being overwritten.
                    String savedPlan = this.prefs.getString("prefsPlan", "");
                    int blankPlan = 0;
                    if (savedPlan != null) {
                        String trimmedPlan = StringsKt.trim(savedPlan).toString();
                        if (trimmedPlan.length() == 0) {
                            blankPlan = 1;
                        }
                    }
                    if (blankPlan != 0) {
                        editor = this.prefs.edit().remove("prefsPlan");
                        editor.apply();
                    }
                } else {
                    // On any other page the decoded plan replaces whatever plan was saved.
                    editor = this.prefs.edit().putString("prefsPlan", "" + decodedPlan);
                    editor.apply();
                }
                try {
                    // Profile fields are copied only when present. A failure here is caught
                    // locally, so the SKU decision below still runs.
                    if (planJson.has("gender")) {
                        String gender = planJson.getString("gender");
                        if (gender != null) {
                            this.prefs.edit().putString("g", gender).apply();
                        }
                    }
                    if (planJson.has("food")) {
                        String food = planJson.getString("food");
                        if (food != null) {
                            this.prefs.edit().putString("f", food).apply();
                        }
                    }
                    if (planJson.has("planCalorie")) {
                        String planCalorie = planJson.getString("planCalorie");
                        if (planCalorie != null) {
                            this.prefs.edit().putString("planCalorie", planCalorie).apply();
                            // An empty calorie value is replaced: 2500 for two specific package
                            // names, 1600 for all others.
                            if (planCalorie.length() == 0) {
                                ("pregnancy.health.tips.nutrition.dietplan".equals(this.activity.getPackageName()) || "fit.mom.losing.weight.pregnancy".equals(this.activity.getPackageName()) ? this.prefs.edit().putString("planCalorie", "2500") : this.prefs.edit().putString("planCalorie", "1600")).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String selectedSkuId;
                boolean hasSelectedSku;
                // A missing key or an empty SKU id means no SKU was chosen.
                if (planJson.has("premiumSkuIdSelectedByUser")) {
                    String optSkuId = planJson.optString("premiumSkuIdSelectedByUser");
                    hasSelectedSku = optSkuId.length() > 0;
                    selectedSkuId = optSkuId;
                } else {
                    selectedSkuId = "";
                    hasSelectedSku = false;
                }
                if (hasSelectedSku) {
                    // Any SKU id that lacks "monthly" is treated as the six-month plan.
                    String planType = StringsKt.contains(selectedSkuId, "monthly", false) ? "monthly" : "6month";
                    // A purchase starts only when no entitlement flag is set and the page was not
                    // opened from changing preferences. Otherwise the app is marked opened and the
                    // splash screen is shown.
                    if (!this.prefs.getBoolean("purchased", false) && !this.prefs.getBoolean("monthlySubscribed", false) && !this.prefs.getBoolean("sixMonthSubscribed", false) && !this.prefs.getBoolean("ConsumablePremiumFullApp", false) && !StringsKt.contains(String.valueOf(view != null ? view.getUrl() : null), "opened-from-change-preferences=true", false)) {
                        this.premiumHelper.startPurchase(this.context, selectedSkuId, planType);
                        return true;
                    }
                    this.prefs.edit().putBoolean("appOpened", true).apply();
                    this.context.startActivity(new Intent(this.context, SplashScreen.class));
                } else if (this.prefs.getBoolean("purchased", false) || this.prefs.getBoolean("monthlySubscribed", false) || this.prefs.getBoolean("sixMonthSubscribed", false) || this.prefs.getBoolean("ConsumablePremiumFullApp", false) || StringsKt.contains(String.valueOf(view != null ? view.getUrl() : null), "opened-from-change-preferences=true", false)) {
                    this.prefs.edit().putBoolean("appOpened", true).apply();
                    this.context.startActivity(new Intent(this.context, SplashScreen.class));
                }
                return true;
            }
            // Any URL that matches none of the markers is consumed here without action.
            if (!StringsKt.contains(url, "/skip", false)) {
                StringsKt.contains(url, "vendor.example", false);
                return true;
            }
            // Unlike /premium/, skip always saves the plan and applies the same profile fields and
            // calorie default. It then marks the app opened and opens the splash screen.
            String encodedPlan = StringsKt.substringAfter(url, "skip/", url);
            if (!(encodedPlan.length() > 0)) {
                return true;
            }
            String decodedPlan = URLDecoder.decode(encodedPlan, StandardCharsets.UTF_8.name());
            this.prefs.edit().putString("prefsPlan", "" + decodedPlan).apply();
            Log.d("premiumVal", "decoded json: " + decodedPlan);
            JSONObject planJson = new JSONObject(decodedPlan);
            try {
                if (planJson.has("gender")) {
                    String gender = planJson.getString("gender");
                    if (gender != null) {
                        this.prefs.edit().putString("g", gender).apply();
                    }
                }
                if (planJson.has("food")) {
                    String food = planJson.getString("food");
                    if (food != null) {
                        this.prefs.edit().putString("f", food).apply();
                    }
                }
                if (planJson.has("planCalorie")) {
                    String planCalorie = planJson.getString("planCalorie");
                    if (planCalorie != null) {
                        this.prefs.edit().putString("planCalorie", planCalorie).apply();
                        if (planCalorie.length() == 0) {
                            ("pregnancy.health.tips.nutrition.dietplan".equals(this.activity.getPackageName()) || "fit.mom.losing.weight.pregnancy".equals(this.activity.getPackageName()) ? this.prefs.edit().putString("planCalorie", "2500") : this.prefs.edit().putString("planCalorie", "1600")).apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.prefs.edit().putBoolean("appOpened", true).apply();
            this.context.startActivity(new Intent(this.context, SplashScreen.class));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast never fails, and T is inferred as an unchecked type at
        // the call site. The throwable therefore escapes without a throws clause; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
