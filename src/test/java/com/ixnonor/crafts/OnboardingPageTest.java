/*
 * Tests NewOnboardingActivity, the web page SplashScreen opens on a first start, without a real
 * page: each command is a link under a fixed host handed to the WebView's client, followed by an
 * idle. open launches the activity with optional extras and keeps it and its WebView in fields,
 * which every later open replaces. Prices come from products registered in BillingStore, and
 * purchases are recorded there. The checks read preferences, started activities, the last
 * evaluated script, toasts, requested permissions and vibration.
 */
package com.ixnonor.crafts;

import static com.ixnonor.crafts.AppRun.idle;
import static com.ixnonor.crafts.AppRun.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;
import com.makeup.eye.R;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import onboarding.web.OnboardingWebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the onboarding page that SplashScreen opens on a first start, and every command it sends. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPageTest {
    /**
     * Both ids are registered by plans and come back in the pricing JSON as monthlySku and
     * yearlySku.
     */
    private static final String MONTHLY = "monthly_premium_ios4_3trial";
    private static final String SIX = "6month_premium_annually_ios4_3trial";
    private NewOnboardingActivity page;
    private WebView web;

    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    @Test
    public void firstStartShowsPageAndStoresPlanPrices() {
        // A three-day free trial on both plans, with a six-month main period for the second plan.
        plans("$4.99", "$19.99", "P3D", "P6M");
        open(null);
        assertEquals(page.getString(R.string.onboarding_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(client() instanceof OnboardingWebViewClient);
        // Prices are stored as soon as the page opens, in the exact formats these strings pin
        // down.
        assertEquals("$4.99b;bUSD", prefs().getString("monthlyData", ""));
        assertEquals("$19.99c;cP3Dc;cP6M", prefs().getString("6monthData", ""));
    }

    @Test
    public void pageAddressFollowsExtras() {
        prefs().edit().putString("luckyPremiumURL", "https://lucky.example/offer").apply();
        // OfferPageOpen loads the address stored under luckyPremiumURL; openPage changePref loads
        // the onboarding address with a query flag.
        open(new Intent().putExtra("OfferPageOpen", true));
        assertEquals("https://lucky.example/offer", shadowOf(web).getLastLoadedUrl());
        open(new Intent().putExtra("openPage", "changePref"));
        assertEquals(page.getString(R.string.onboarding_url) + "?opened-from-change-preferences=true", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void refreshSendsPricingJson() throws Exception {
        plans("$4.99", "$19.99", "P3D", "P6M");
        open(null);
        // true means the client handled the link itself rather than letting the WebView load it.
        assertTrue(send("refresh"));
        JSONObject json = sentJson();
        assertEquals("4.99", json.getString("monthlyPrice"));
        assertEquals("19.99", json.getString("yearlyPrice"));
        assertEquals("$", json.getString("currency"));
        // P3D gives a trial of 3 days and P6M gives "6mo" over 6 months.
        assertEquals("3", json.getString("trialDuration"));
        assertEquals("6mo", json.getString("mainDurationName"));
        assertEquals("6", json.getString("mainDurationMonthCount"));
        // 33 matches 1 − 19.99 / (6 × 4.99) = 1 − 19.99 / 29.94 ≈ 0.332.
        assertEquals("33", json.getString("yearlySavingsPercentage"));
        assertEquals(MONTHLY, json.getString("monthlySku"));
        assertEquals(SIX, json.getString("yearlySku"));
    }

    @Test
    public void missingPricesAreFetchedAndYearlyPlanWithWeekTrialIsSent() throws Exception {
        open(null);
        send("refresh");
        // With no products registered, refresh evaluates no script at all.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        plans("$149.99", "$1,199.99", "P1W", "P1Y");
        send("refresh");
        // sentJson reads the last script, which must still be the pricing call after this
        // permission command.
        send("request-notification-permission");
        JSONObject json = sentJson();
        // The thousands separator and currency sign are dropped: "$1,199.99" becomes "1199.99".
        assertEquals("1199.99", json.getString("yearlyPrice"));
        // P1W gives 7 days; P1Y gives "year" over 12 months, and 1 − 1199.99 / (12 × 149.99) ≈
        // 0.333 also gives 33.
        assertEquals("7", json.getString("trialDuration"));
        assertEquals("year", json.getString("mainDurationName"));
        assertEquals("12", json.getString("mainDurationMonthCount"));
        assertEquals("33", json.getString("yearlySavingsPercentage"));
        assertTrue(json.getString("subscriptionInfoYearly").endsWith("per year"));
    }

    @Test
    public void commandsAskPermissionsRatingVibrationAndBack() {
        plans("$4.99", "$19.99", "P3D", "P6M");
        open(null);
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        String[] commands = {"request-notification-permission", "request-camera-permission", "request-microphone-permission"};
        // Each command requests exactly one permission, the one at the same index in asked.
        for (int i = 0; i < 3; i++) {
            send(commands[i]);
            assertArrayEquals(new String[]{asked[i]}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        }
        send("request-rating-permission");
        Intent rating = shadowOf(page).getNextStartedActivity();
        // The rating command opens the store details page for the app's package.
        assertEquals(Uri.parse("market://details?id=com.makeup.eye"), rating.getData());
        send("vibrate");
        assertEquals(40, shadowOf(page.getSystemService(Vibrator.class)).getMilliseconds());
        // A pricing script has been evaluated by now even though refresh was never sent.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:setSubscriptionDetails('"));
        assertFalse(page.isFinishing());
        // premiumpop closes the page by finishing the activity.
        send("premiumpop");
        assertTrue(page.isFinishing());
    }

    @Test
    public void termsPrivacyAndLuckyPageOpenScreens() {
        open(null);
        send("terms");
        Intent terms = shadowOf(page).getNextStartedActivity();
        assertEquals(PrivacyAndTerms.class.getName(), terms.getComponent().getClassName());
        // Terms and privacy open the same PrivacyAndTerms screen, told apart by an extra whose key
        // and value are the same word.
        assertEquals("termsofuse", terms.getStringExtra("termsofuse"));
        send("privacy");
        assertEquals("privacy", shadowOf(page).getNextStartedActivity().getStringExtra("privacy"));
        send("open-a-lucky-premium-page");
        Intent lucky = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOnboardingActivity.class.getName(), lucky.getComponent().getClassName());
        // The lucky command opens a second onboarding page in offer mode.
        assertTrue(lucky.getBooleanExtra("OfferPageOpen", false));
    }

    @Test
    public void restoreAsksTheStoreOnlyForBuyers() {
        plans("$4.99", "$19.99", "P3D", "P6M");
        open(null);
        send("restore");
        // Without a purchase, restore only shows this toast.
        assertEquals("You don’t have any purchases to restore.", ShadowToast.getTextOfLatestToast());
        send("premium/" + plan("{'premiumSkuIdSelectedByUser':'" + MONTHLY + "'}"));
        BillingStore.recordPurchase(new Purchase(List.of(MONTHLY), 1, "m1", false));
        idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A purchase made from the page starts SplashScreen but leaves the page open.
        assertFalse(page.isFinishing());
        send("restore");
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Only the first restore toasted; the restore after the purchase starts SplashScreen and
        // finishes instead.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void premiumStoresPlanThenBuysOrOpensTheApp() {
        plans("$4.99", "$19.99", "P3D", "P6M");
        open(null);
        // Written with single quotes for readability; plan turns them into double quotes before
        // encoding.
        String json = "{'gender':'female','food':'veg','planCalorie':'','premiumSkuIdSelectedByUser':'" + SIX + "'}";
        send("premium/" + plan(json));
        assertEquals(json.replace('\'', '"'), prefs().getString("prefsPlan", ""));
        assertEquals("female", prefs().getString("g", ""));
        assertEquals("veg", prefs().getString("f", ""));
        // An empty planCalorie is stored as 1600.
        assertEquals("1600", prefs().getString("planCalorie", ""));
        // Choosing a plan starts the purchase but opens nothing until the store reports it.
        assertNull(shadowOf(page).getNextStartedActivity());
        Purchase six = new Purchase(List.of(SIX), 1, "s1", false);
        BillingStore.recordPurchase(six);
        idle();
        assertTrue(prefs().getBoolean("sixMonthSubscribed", false) && prefs().getBoolean("appOpened", false));
        // The recorded purchase must be acknowledged, not just stored, before the app opens.
        assertTrue(six.isAcknowledged()); // acknowledged with the store
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Sending premium again once subscribed goes straight to SplashScreen, handled without an
        // idle.
        assertTrue(client().shouldOverrideUrlLoading(web, request("https://onboarding.example/premium/" + plan(json))));
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumPlanRulesForOfferAndPreferencePages() {
        open(null);
        // "%7Bgender" decodes to text that is not JSON and "%zz" is no valid escape; both links
        // are still reported handled.
        assertTrue(send("premium/%7Bgender") && send("skip/%zz")); // a broken plan or escape leaves the page as it is
        send("premium/" + plan("{'gender':'male'}"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A plan with no selected SKU on the plain page stores the answers but does not open the
        // app.
        assertFalse(prefs().getBoolean("appOpened", false));
        open(new Intent().putExtra("OfferPageOpen", true));
        send("premium/" + plan("{'gender':'female'}"));
        // In offer mode the stored plan is kept, though the gender field g is still updated.
        assertEquals("{\"gender\":\"male\"}", prefs().getString("prefsPlan", ""));
        assertEquals("female", prefs().getString("g", ""));
        open(new Intent().putExtra("openPage", "changePref"));
        send("premium/" + plan("{'planCalorie':'2000','premiumSkuIdSelectedByUser':'" + MONTHLY + "'}"));
        assertEquals("2000", prefs().getString("planCalorie", ""));
        assertTrue(prefs().getBoolean("appOpened", false));
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // On the preference page a plan with a SKU opens the app without buying, so
        // monthlySubscribed stays false.
        assertFalse(prefs().getBoolean("monthlySubscribed", false));
    }

    @Test
    public void skipAndTestingCommandsOpenTheApp() {
        open(null);
        send("skip/" + plan("{'gender':'female','food':'keto','planCalorie':''}"));
        // skip stores the plan as sent and opens the app without any purchase.
        assertEquals("{\"gender\":\"female\",\"food\":\"keto\",\"planCalorie\":\"\"}", prefs().getString("prefsPlan", ""));
        assertEquals("keto", prefs().getString("f", ""));
        assertEquals("1600", prefs().getString("planCalorie", ""));
        assertTrue(prefs().getBoolean("appOpened", false));
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        prefs().edit().putBoolean("appOpened", false).apply();
        // This command opens the app with purchase and test flags set and checkForPlayUsers
        // cleared.
        send("OpenAppForTesting");
        assertTrue(prefs().getBoolean("appOpened", false) && prefs().getBoolean("purchased", false));
        assertTrue(prefs().getBoolean("cookbookPremiumTest", false) && !prefs().getBoolean("checkForPlayUsers", true));
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadErrorsShowConnectionError() {
        open(null);
        WebResourceRequest main = request(page.getString(R.string.onboarding_url));
        // Nine failures are reported in all, yet exactly five toasts are expected, so only some of
        // these codes and statuses show the connection error.
        for (int code : new int[]{-2, -6, -7, -8, -1, -12}) {
            client().onReceivedError(web, main, new WebResourceError() {
                public int getErrorCode() {
                    return code;
                }

                public CharSequence getDescription() {
                    return "error " + code;
                }
            });
        }
        for (int status : new int[]{502, 404, 500}) {
            client().onReceivedHttpError(web, main, new WebResourceResponse("text/html", "utf-8", status, "Error", Map.of(), null));
        }
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    private void open(Intent extras) {
        page = (NewOnboardingActivity) AppRun.launch(extras);
        // The WebView is the first child of the content view.
        web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    /** Sends a command as the page does: the WebView hands the link to its client. */
    private boolean send(String command) {
        // Only the path after the fixed host carries the command; the client sees nothing but the
        // URL.
        boolean handled = client().shouldOverrideUrlLoading(web, request("https://onboarding.example/" + command));
        idle();
        return handled;
    }

    private JSONObject sentJson() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:setSubscriptionDetails('"));
        // The JSON lies between the first and last single quote of the setSubscriptionDetails
        // call.
        return new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
    }

    private static String plan(String json) {
        // URL-encodes the JSON as UTF-8, e.g. {"a":1} becomes %7B%22a%22%3A1%7D, so it survives as
        // one path segment.
        return URLEncoder.encode(json.replace('\'', '"'), StandardCharsets.UTF_8);
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy stands in for the request: getUrl returns the parsed address, every
        // boolean method returns true and all other methods return null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
    }

    /** The two trial plans as the store lists them: a free-trial offer first, then the plan's own price. */
    private static void plans(String monthly, String six, String trial, String period) {
        // The monthly plan's own period is always P1M; only the second plan takes the period
        // argument.
        BillingStore.register(new ProductDetails(MONTHLY, null, List.of(offer(trial, "Free"), offer("P1M", monthly))), "subs");
        BillingStore.register(new ProductDetails(SIX, null, List.of(offer(trial, "Free"), offer(period, six))), "subs");
    }

    private static SubscriptionOfferDetails offer(String period, String price) {
        return new SubscriptionOfferDetails(List.of(new PricingPhase(period, price, 0, "USD")));
    }
}
