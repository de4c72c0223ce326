/*
 * Exercises the app's billing paths against BillingStore, which each test fills with products and
 * purchases before or after launching the app. Each test starts a new process with appOpened set
 * and the full-app consumable id stored, launches through start(), then checks preferences,
 * AppHelper's static fields and the alert that path shows. buy() and inAppPurchases() cover the
 * consumable: a dialog card click, a recorded purchase, then a query that must find nothing left.
 * tapOk ties an alert's title to the screen its positive button starts.
 */
package com.ixnonor.crafts;

import static com.ixnonor.crafts.AppRun.idle;
import static com.ixnonor.crafts.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.newOnboarding.PremiumBillingManager;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.makeup.eye.R;

import helpers.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 5: purchases, prices, the premium dialog and the full-app consumable, through the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String LIFETIME = "rstream_premium__iap_ios3";
    private static final String FULL = "unlockappfull_week";

    @Before
    public void newProcess() {
        AppRun.newProcess();
        // The consumable's id is stored in preferences here, so the dialog's purchase targets the
        // FULL product that buy() registers.
        prefs().edit().putBoolean("appOpened", true).putString("fullAppConsumable_premiumId", FULL).apply();
    }

    @Test
    public void startRestoresPremiumPurchaseAndReadsPrice() {
        // A recorded lifetime purchase plus premiumrestart makes the launch restore premium. The
        // product's 9_990_000 micros come back as the string "9990000" in price_macro.
        lifetime("$9.99");
        BillingStore.recordPurchase(new Purchase(List.of(LIFETIME), 1, "t1", true));
        prefs().edit().putBoolean("premiumrestart", true).apply();
        Activity main = start(null);
        assertTrue(prefs().getBoolean("premiumapp", false) && AppHelper.isPremium);
        assertEquals("$9.99", AppHelper.premiumPrice);
        assertEquals("$9.99", prefs().getString("monthlyPrice", ""));
        assertEquals("9990000", prefs().getString("price_macro", ""));
        // The restore path shows a welcome-back alert whose OK opens SplashScreen, while a new
        // purchase's OK opens MainActivity.
        assertEquals(SplashScreen.class.getName(), tapOk(main, R.string.welcome_premium_back).getComponent().getClassName());
    }

    @Test
    public void premiumPurchaseIsAcknowledgedAndWelcomed() {
        Activity main = start(null);
        // The purchase is created with false as its last argument. After the store reports it,
        // isAcknowledged() must be true.
        Purchase premium = bought(LIFETIME, 1);
        BillingStore.recordPurchase(premium);
        idle();
        assertTrue(premium.isAcknowledged());
        assertTrue(prefs().getBoolean("premiumapp", false) && AppHelper.isPremium);
        assertEquals(MainActivity.class.getName(), tapOk(main, R.string.welcome_premium).getComponent().getClassName());
    }

    @Test
    public void purchaseUpdatesFollowProductAndState() {
        MainActivity main = (MainActivity) start(null);
        // Result codes 1 and 6 are a cancelled and a failed flow, and neither grants premium.
        // Purchase state 2 is pending and shows the pending alert instead.
        main.onPurchasesUpdated(new BillingResult(1, "USER_CANCELED"), List.of(bought(LIFETIME, 1)));
        main.onPurchasesUpdated(new BillingResult(6, "ERROR"), List.of(bought(LIFETIME, 1)));
        BillingStore.recordPurchase(bought(LIFETIME, 2));
        idle();
        assertEquals("Sorry, Your purchase is still pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(prefs().getBoolean("premiumapp", false) || AppHelper.isPremium);
        // article_all does not grant premium: its congrats alert opens a page link and premiumapp
        // stays false. unlockappfull_7_iap_ios4's OK leads to OnBoardingMainActivity.
        BillingStore.recordPurchase(bought("article_all", 1));
        idle();
        Intent splash = tapOk(main, R.string.congrats);
        assertEquals("links.example/PageArticle", splash.getStringExtra("link"));
        assertFalse(prefs().getBoolean("premiumapp", false));
        BillingStore.recordPurchase(bought("unlockappfull_7_iap_ios4", 1));
        idle();
        assertEquals(OnBoardingMainActivity.class.getName(), tapOk(main, R.string.welcome_premium).getComponent().getClassName());
    }

    @Test
    public void premiumDialogCardBuysFullAppForSevenDays() throws Exception {
        // With these counters, the premium dialog is expected after the second launch.
        lifetime("$9.99");
        prefs().edit().putInt("total_appload", 1).putInt("appOpenedtime", 5).apply();
        start(null);
        start(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        buy(dialog, R.id.premiumcardview);
        start(null);
        assertTrue(prefs().getBoolean("ConsumablePremiumFullApp", false) && prefs().getBoolean("premiumapp", false));
        // Backdating the purchase date by eight days, past the seven the consumable grants, makes
        // the next launch clear both flags.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        prefs().edit().putString("fullAppConsumablePurchaseDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(eightDaysAgo))).apply();
        start(null);
        assertFalse(prefs().getBoolean("ConsumablePremiumFullApp", true) || prefs().getBoolean("premiumapp", true));
    }

    @Test
    public void premiumDialogNeedsPriceAndLinkCardBuysToo() {
        // A price of "0" brings no dialog. With a real price, the first link launch still shows
        // none, and the second one shows the dialog whose maincardview card buys too.
        lifetime("0");
        start(null);
        lifetime("$9.99");
        start("links.example/fullAppConsumable");
        assertNull(ShadowDialog.getLatestDialog());
        start("links.example/fullAppConsumable");
        buy(ShadowDialog.getLatestDialog(), R.id.maincardview);
    }

    @Test
    public void billingManagerHandsOnePriceStringPerProduct() {
        // Registers two subscriptions, each with a free P3D phase before a paid one, and one
        // one-time product.
        BillingStore.register(new ProductDetails("six", null, List.of(offer("P3D", "Free", 0), offer("P6M", "$19.99", 19_990_000))), "subs");
        BillingStore.register(new ProductDetails("month", null, List.of(offer("P3D", "Free", 0), offer("P1M", "$4.99", 4_990_000))), "subs");
        BillingStore.register(new ProductDetails("life", new ProductDetails.OneTimePurchaseOfferDetails("$9.99", 9_990_000), null), "inapp");
        List<String> got = new ArrayList<>();
        // Each pair is a plan name and a product id. Asking for lifetime on the subscription
        // product yields nothing, so five calls give four strings.
        for (String[] call : new String[][]{{"6month", "six"}, {"monthly", "month"}, {"lifetime", "life"}, {"sixmonthIntro", "six"}, {"lifetime", "six"}}) {
            new PremiumBillingManager(AppRun.app(), prefs()).initBilling(AppRun.app(), call[0], call[1], got::add);
        }
        idle();
        assertEquals(List.of("$19.99c;cP3Dc;cP6M", "$4.99b;bUSD", "$9.99||9990000", "$19.99:19990000:P6M"), got);
        // After failSetup(3) the next manager gets no price, so the list keeps its four entries.
        BillingStore.failSetup(3);
        new PremiumBillingManager(AppRun.app(), prefs()).initBilling(AppRun.app(), "6month", "six", got::add);
        idle();
        assertEquals(4, got.size());
    }

    @Test
    public void noPremiumWithoutCompletedPurchase() {
        lifetime("$9.99");
        // A pending premium purchase and a completed article purchase, with premiumrestart set.
        // Neither grants premium or the consumable, and no alert appears.
        BillingStore.recordPurchase(bought(LIFETIME, 2));
        BillingStore.recordPurchase(bought("article_all", 1));
        prefs().edit().putBoolean("premiumrestart", true).apply();
        start(null);
        assertFalse(prefs().getBoolean("premiumapp", false) || AppHelper.isPremium);
        assertFalse(prefs().getBoolean("ConsumablePremiumFullApp", false) || prefs().contains("fullAppConsumablePurchaseDate"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * A null link launches with no Intent; otherwise the link is passed as the "link" extra.
     */
    private static Activity start(String link) {
        return AppRun.launch(link == null ? null : new Intent().putExtra("link", link));
    }

    private static void lifetime(String price) {
        // Registers the lifetime product as inapp with the given display price and 9_990_000
        // micros. A price of "0" keeps the dialog from showing.
        BillingStore.register(new ProductDetails(LIFETIME, new ProductDetails.OneTimePurchaseOfferDetails(price, 9_990_000L), null), "inapp");
    }

    private static SubscriptionOfferDetails offer(String period, String price, long micros) {
        return new SubscriptionOfferDetails(List.of(new PricingPhase(period, price, micros, "USD")));
    }

    private static Purchase bought(String product, int state) {
        // State 1 is purchased and 2 is pending. The token joins product and state, for example
        // "article_all1".
        return new Purchase(List.of(product), state, product + state, false);
    }

    /** Taps a premium dialog card; the store's flow answers cancelled, then the test completes the purchase. */
    private static void buy(Dialog dialog, int card) {
        // FULL is registered only now, at $2.99, so the card's flow can find the consumable.
        BillingStore.register(new ProductDetails(FULL, new ProductDetails.OneTimePurchaseOfferDetails("$2.99", 2_990_000L), null), "inapp");
        dialog.findViewById(card).performClick();
        idle();
        // Right after the click, the dialog is closed and no purchase date is stored. Only the
        // recorded purchase below stores it.
        assertFalse(dialog.isShowing() || prefs().contains("fullAppConsumablePurchaseDate"));
        BillingStore.recordPurchase(bought(FULL, 1));
        idle();
        assertTrue(prefs().contains("fullAppConsumablePurchaseDate"));
        assertEquals(List.of(), inAppPurchases()); // consumed, so it can be bought again
    }

    /** The products of the in-app purchases the store lists, asked as the app asks it. */
    private static List<String> inAppPurchases() {
        // The query waits for idle() so the connection started here has finished first.
        BillingClient client = BillingClient.newBuilder(AppRun.app()).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
        idle();
        List<String> listed = new ArrayList<>();
        // Collects the product ids of every listed inapp purchase; an empty list means nothing is
        // left to consume.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> purchases.forEach(p -> listed.addAll(p.getProducts())));
        idle();
        return listed;
    }

    /** Checks the latest alert's title, taps its positive button and returns the screen it started. */
    private static Intent tapOk(Activity main, int title) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest alert is checked, so an earlier alert from the same launch goes
        // unchecked.
        assertEquals(main.getString(title), shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
