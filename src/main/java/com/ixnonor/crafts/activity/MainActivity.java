/*
 * Runs the app's main screen. onCreate applies the saved theme and language, checks for an in-app
 * update and derives premium flags from the package-named SharedPreferences. It then schedules
 * WorkManager reminders and picks one of several bottom-bar and side-menu variants, by package
 * name, premium state and a random draw, before binding that variant to the NavController. After
 * that it connects Play Billing, fetches remote JSON for languages, course visibility and the
 * notification list, and routes the "link" intent extra to an article, a tab, a list or
 * handleDeepLink. Purchase results flow through onPurchasesUpdated and handlePurchase, which write
 * premium flags to the same preferences and to the static AppHelper.isPremium. The prefs field is
 * assigned only partway through onCreate, so the billing callbacks, SplashFetchTask and onResume,
 * which read it, rely on running after that point.
 */
package com.ixnonor.crafts.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocaleManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.aravind.onetimepurchase.OneTimeOffer;
import com.aravind.onetimepurchase.OneTimeOfferHelper;
import com.aravind.onetimepurchase.PremiumOneTime;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.makeup.eye.R;
import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.fragment.community.CommunityActivity;
import com.ixnonor.crafts.fragment.newAI.NewAIActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;
import com.ixnonor.crafts.onboarding_activity.oneTime.sendNotification;
import com.ixnonor.crafts.others.VideoData;
import com.ixnonor.crafts.work_manager.OnboardingNotifications;
import com.ixnonor.crafts.work_manager.WmPremiumNewNotify;
import com.ixnonor.crafts.work_manager.WmPremiumlNotify;
import com.ixnonor.crafts.work_manager.WmStreakNotify;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import billing.ConsumablePurchaseHelper;
import cz.msebera.android.httpclient.Header;
import dialogs.StreakDialog;
import helpers.AppHelper;
import helpers.DeeplinkPatterns;
import localization.LocaleContextWrapper;
import session.SessionState;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;




/**
 * Registered through setListener(this) on the BillingClient built in onCreate, so every purchase
 * flow launched against that client reports its result to onPurchasesUpdated in this class.
 */
public class MainActivity extends AppCompatActivity
        implements PurchasesUpdatedListener {

    /**
     * Controller of the main_content_fragment host, looked up in onCreate. Back handling,
     * notification-link routing and the custom menu item listeners all navigate through it, so
     * they need it assigned before they run.
     */
    public NavController navController;

    /**
     * Side menu used on tablet layouts. onCreate points it at one of several navigation_view
     * variants from the layout, and setupNavigation hides it again when isPhone is true.
     */
    private NavigationView navigationView;
    /**
     * Created only when isPhone is false; it is added as a listener of drawerLayout and synced so
     * the drawer indicator matches the drawer state.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Bottom bar chosen in onCreate from several nav_view variants in the layout. Items are
     * removed from its menu depending on package, language and remote flags, and back handling and
     * the splash code read its selected item.
     */
    BottomNavigationView bottomNavigation;

    private DrawerLayout drawerLayout;


    /**
     * Static, so it keeps its value across MainActivity instances in one process. onCreate
     * switches it on from three intent extras and switches it off whenever "introductoryshow" is
     * set, and it gates the one-time offer screen.
     */
    public static boolean showOneTimeOffer = true;
    /**
     * Shared counter for openArticle and openVideoList: each call tests it modulo 3 and then
     * increments it. Starting at 2, the first call sees 2 and requests an ad, the second sees 3
     * and does not, the third sees 4 and does, so every third navigation skips the interstitial
     * request.
     */
    public static int navigationCount = 2;
    /**
     * Written by openArticle and openVideoList to record whether the current navigation should be
     * preceded by an interstitial; static so other screens in the same process can read the latest
     * value.
     */
    public static boolean interstitialRequested = false;
    /**
     * Static guard so the remote splash is requested at most once per process, even when
     * MainActivity is recreated by a restart or a new launch.
     */
    static boolean splashShown = false;
    /**
     * showInterstitialThenOpen shows a loaded ad only while this static flag is false.
     */
    private static boolean firstTimeAdsShown = false;
    /**
     * Static flag that makes a second InterstitialAd.load a no-op while one is in flight; both
     * load callbacks clear it, so a later call can load a fresh ad.
     */
    private static boolean adLoading = false;
    /**
     * Built by SplashFetchTask once a splash is chosen, shown only after its image loads, and
     * dismissed in onPause so it is not left attached to a paused window.
     */
    public Dialog splashDialog;
    /**
     * Holds the last Runnable posted to a Handler by openArticle, openVideoList or onBackPressed.
     */
    Runnable pendingTask;
    public boolean showSplashOnStart = true;
    public boolean showAdsOnStart = true;
    public boolean exitPending = false;
    public ArrayList<String> knownTags = new ArrayList<>();
    /**
     * Created once in onCreate with the analytics tracker and the FirebaseAnalytics instance; it
     * supplies the HTTP client, URL parameters, app version and session used by the fetch methods,
     * SplashFetchTask and onDestroy.
     */
    public AppHelper appHelper = null;
    public JsonObject remoteConfig = null;
    /**
     * Filled from the "link" extra. It starts as an empty string rather than null, so the routing
     * and onboarding checks at the end of onCreate can call contains on it when no link was
     * passed.
     */
    public String deeplinkUrl = "";
    /**
     * Copied from the chosen splash's "unlimited" field; only the exact string "true" lets a
     * splash whose message is already in the clicked history be shown again.
     */
    String unlimitedFlag = "false";
    String packageNameValue = "";
    boolean isDestroyed = false;
    String lastShareUrl = "", lastShareTitle = "";
    String cachedAppLink = "", cachedRegion = "", cachedCourseId = "", cachedGroupId = "";
    String lastUpdateVersion = "0";
    /**
     * Package-named preferences, the same file the rest of the class reaches through
     * getSharedPreferences(getPackageName(), MODE_PRIVATE). It is null until onCreate assigns it,
     * well after the navigation setup.
     */
    SharedPreferences prefs;
    /**
     * Read from the is_phone boolean resource in onCreate, onConfigurationChanged and onResume:
     * true selects the bottom bar, false the side menu and drawer.
     */
    boolean isPhone = true;
    /**
     * Set by the first back press on the home tab so that press only schedules the exit dialog.
     * Nothing in this class clears it, so later presses on home reach the dialog through the other
     * branch of onBackPressed.
     */
    boolean exitAttempted = false;
    /**
     * Latest loaded interstitial; set to null after a failed load so showInterstitialThenOpen
     * opens the list directly.
     */
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    private BillingClient billingClient = null;
    /**
     * Passed to acknowledgePurchase in handlePurchase; its callback body is empty, so the
     * acknowledgement result is not acted on.
     */
    AcknowledgePurchaseResponseListener purchaseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };
    /**
     * True between onPause and onResume; the splash image callback does not show the dialog while
     * it is set.
     */
    private boolean isPaused = false;
    /**
     * Created in onCreate only when the stored "updateVersionCode" differs from the installed
     * version code; onResume checks it for null before asking for update info again.
     */
    AppUpdateManager updateManager = null;


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The callback only returns the granted flag and triggers
     * nothing else.
     */
    private ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> granted.booleanValue());



    /**
     * Enqueues one WmPremiumNewNotify job for the next 10:00 local time. The "newPremiumNotify"
     * flag defaults to true and is cleared before enqueuing, so later launches skip the whole
     * scheduling step.
     */
    private void scheduleNewPremiumNotify() {
        Calendar currentTime = Calendar.getInstance();

        Calendar scheduledTime = Calendar.getInstance();
        scheduledTime.set(Calendar.HOUR_OF_DAY, 10);
        scheduledTime.set(Calendar.MINUTE, 0);
        scheduledTime.set(Calendar.SECOND, 0);

        // At or after 10:00:00 today the target moves to tomorrow. At 09:30 the delay is 30
        // minutes; at 11:00 it is 23 hours, that is 1380 minutes.
        if (scheduledTime.getTimeInMillis() - currentTime.getTimeInMillis() <= 0) {
            scheduledTime.add(Calendar.DATE, 1);
        }

        // Measured against a fresh Calendar, so the time spent since currentTime was taken is
        // included in the delay.
        long initialDelay = scheduledTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        // Integer division truncates: a delay of 29 minutes 59 seconds becomes 29 minutes, so the
        // job can run up to a minute before 10:00.
        long initialDelayInMinutes = initialDelay / 1000 / 60;

        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("newPremiumNotify", true)) {
            // The flag is written before the request is enqueued, so if enqueue throws the
            // reminder is not attempted again on later launches.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("newPremiumNotify", false).apply();
            OneTimeWorkRequest newUserReminderRequest =
                    new OneTimeWorkRequest.Builder(WmPremiumNewNotify.class)
                            .setInitialDelay(initialDelayInMinutes, TimeUnit.MINUTES)
                            .setConstraints(Constraints.NONE)
                            .addTag("newPremiumNotify")
                            .build();
            WorkManager.getInstance(this).enqueue(newUserReminderRequest);
        }
    }

    public static void openUrl(String url, Context context) {
        if (!url.contains("applinks://app")) {


            try {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once per install: while "premiumNotifyEvening" is still true it is cleared and a
     * WmPremiumlNotify periodic job is enqueued that first runs after two days and then repeats
     * every three days.
     */
    private void schedulePremiumEveningNotify() {
        try {
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("premiumNotifyEvening", true)) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumNotifyEvening", false).apply();
                PeriodicWorkRequest newUserReminderRequest =
                        new PeriodicWorkRequest.Builder(WmPremiumlNotify.class, 3, TimeUnit.DAYS)
                                .setInitialDelay(2, TimeUnit.DAYS)
                                .setConstraints(Constraints.NONE)
                                .addTag("premiumNotifyEvening")
                                .build();
                // A plain enqueue rather than unique work, so the preference flag is the only
                // thing that keeps a second copy from being scheduled on later launches.
                WorkManager.getInstance(this).enqueue(newUserReminderRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends Url as plain text. The value "share" opens the system chooser with a fixed title; any
     * other value is taken as a package name and the intent is aimed at that app directly.
     */
    public static void shareViaPackage(Context mContext, String systemServiceType, String Url) {

        try {
            Intent sharingIntent = new Intent();

            sharingIntent.setAction(android.content.Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Url);
            sharingIntent.setType("text/plain");


            try {
                // equals is called on systemServiceType, so a null value throws here and is caught
                // by the outer handler without showing anything.
                if (systemServiceType.equals("share")) {
                    mContext.startActivity(Intent.createChooser(sharingIntent, "Share Lune"));
                } else {
                    // When the named package is not installed, startActivity throws
                    // ActivityNotFoundException, which is caught below, so the user sees no share
                    // screen at all.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setPackage(systemServiceType);
                    mContext.startActivity(sharingIntent);
                }
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own share sheet. Every activity that accepts a text/plain ACTION_SEND is wrapped
     * in a LabeledIntent, except packages whose names contain one of three excluded substrings.
     * Bluetooth targets go to the front, messaging-type targets into the second slot and the rest
     * are appended in query order; the first entry becomes the chooser's target and the others are
     * passed as initial intents.
     */
    public static void shareWithChooser(Context mContext, String Url) {

        Intent i;
        try {
            Resources resources = mContext.getResources();
            i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");


            PackageManager pm = mContext.getPackageManager();
            // Flag 0 returns every matching activity. The list can be empty, or end up empty after
            // filtering, in which case get(0) below throws and the outer catch prints it without
            // showing a chooser.
            List<ResolveInfo> launchables = pm.queryIntentActivities(i, 0);

            List<Intent> targetedShareIntents = new ArrayList();
            for (int j = 0; j < launchables.size(); j++) {
                final ResolveInfo resolveInfo = launchables.get(j);
                String packageName = resolveInfo.activityInfo.packageName;
                if (!packageName.contains("riatech") && !packageName.contains("translate") && !packageName.contains("nfc")) {

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    // Two social packages, matched by substring of their package names, get only
                    // the URL as plain text.
                    if (packageName.contains("facebook") || packageName.contains("twitter")) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, Url);
                    } else if (packageName.contains("android.apps.inbox") || packageName.contains("android.gm")) {
                        // Mail clients matched by package name get a subject line and the
                        // message/rfc822 type instead of plain text.
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, Url);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                        intent.setType("message/rfc822");
                    } else {
                        try {
                            intent.setType("text/plain");
                        } catch (Exception e) {
                            intent.setType("text/plain");
                            e.printStackTrace();
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, Url);
                    }
                    if (packageName.contains("bluetooth")) {

                        // Index 0 puts each Bluetooth target ahead of everything added so far; a
                        // later Bluetooth target pushes an earlier one down by one place.
                        LabeledIntent labeledIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                        targetedShareIntents.add(0, labeledIntent);
                    }
                    // messaging apps go right after the first entry, which needs at least one entry already present
                    else if (targetedShareIntents.size() > 0 && (packageName.contains("messaging") || packageName.contains("whatsapp") || packageName.contains("android.talk") || packageName.contains("com.facebook.orca") || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike") || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk"))) {

                        LabeledIntent labeledIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                        targetedShareIntents.add(1, labeledIntent);
                    } else {

                        // Any other target is appended, so it keeps the order returned by
                        // queryIntentActivities.
                        LabeledIntent labeledIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                        targetedShareIntents.add(labeledIntent);
                    }
                }
            }
            // The first list entry becomes the chooser's main intent, for example a Bluetooth
            // target when one exists.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.get(0), resources.getString(R.string.share_with_friends));
            // Removed so that target does not appear twice once the rest are passed as
            // EXTRA_INITIAL_INTENTS.
            targetedShareIntents.remove(0);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new LabeledIntent[targetedShareIntents.size()]));
            mContext.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a platform name from a share link to a fixed package and shares ref to it through
     * shareViaPackage. Names are first turned into an index and the index into a package. "all"
     * becomes 21, which has no case, so it and any unknown name (index -1) fall to
     * shareWithChooser. Every outcome is logged as a Referral event.
     */
    public static void shareToPlatform(Context mContext, String which, String ref) {

        try {
            int i = 0;
            // Matching is case-sensitive, so "BBM" matches while "bbm" goes to the chooser. A null
            // which makes the string switch throw a NullPointerException, caught by the outer
            // handler, and nothing is logged.
            switch (which) {
                case "whatsapp":
                    i = 0;
                    break;
                case "facebook":
                    i = 1;
                    break;
                case "instagram":
                    i = 2;
                    break;
                case "messenger":
                    i = 3;
                    break;
                case "line":
                    i = 4;
                    break;
                case "wechat":
                    i = 5;
                    break;
                case "telegram":
                    i = 6;
                    break;
                case "viber":
                    i = 7;
                    break;
                case "imo":
                    i = 8;
                    break;
                case "snapchat":
                    i = 9;
                    break;
                case "hangout":
                    i = 10;
                    break;
                case "skype":
                    i = 11;
                    break;
                case "BBM":
                    i = 12;
                    break;
                case "tumbler":
                    i = 13;
                    break;
                case "twitter":
                    i = 14;
                    break;
                case "kick":
                    i = 15;
                    break;
                case "pinterest":
                    i = 16;
                    break;
                case "vk":
                    i = 17;
                    break;
                case "flicker":
                    i = 18;
                    break;
                case "plus":
                    i = 19;
                    break;
                case "gmail":
                    i = 20;
                    break;
                case "all":
                    i = 21;
                    break;
                default:
                    i = -1;
                    break;
            }

            // Each case pins one package. When that app is absent, shareViaPackage catches the
            // failure itself, so there is no fallback to the chooser.
            switch (i) {
                case 0: {
                    String systemServiceType = "com.whatsapp";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 1: {
                    String systemServiceType = "com.facebook.katana";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 2: {
                    String systemServiceType = "com.instagram.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 3: {
                    String systemServiceType = "com.facebook.orca";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 4: {
                    String systemServiceType = "jp.naver.line.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 5: {
                    String systemServiceType = "com.tencent.mm";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 6: {
                    String systemServiceType = "org.telegram.messenger";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 7: {
                    String systemServiceType = "com.viber.voip";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 8: {
                    String systemServiceType = "com.imo.android.imoim";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 9: {
                    String systemServiceType = "com.snapchat.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 10: {
                    String systemServiceType = "com.google.android.talk";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 11: {
                    String systemServiceType = "com.skype.raider";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 12: {
                    String systemServiceType = "com.bbm";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 13: {
                    String systemServiceType = "com.tumblr";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 14: {
                    String systemServiceType = "com.twitter.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 15: {
                    String systemServiceType = "kik.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 16: {
                    String systemServiceType = "com.pinterest";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 17: {
                    String systemServiceType = "com.vkontakte.android";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 18: {
                    String systemServiceType = "com.yahoo.mobile.client.android.flickr";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 19: {
                    String systemServiceType = "com.google.android.apps.plus";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                case 20: {
                    String systemServiceType = "com.google.android.gm";
                    shareViaPackage(mContext, systemServiceType, ref);
                }
                break;
                default:
                    shareWithChooser(mContext, ref);
                    break;
            }
            try {

                // Logged even when the share target failed to start, since both share helpers
                // catch their own errors and return normally.
                AppHelper.logEvent("Referral", "User shared referal url", which, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues a WmStreakNotify job 24 hours ahead on the first launch of each calendar day; the
     * date string stored as "streakNotifySeed" marks the day as handled.
     */
    private void scheduleStreakNotify() {
        try {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            // The date uses the default locale's month names, so switching the device language
            // during the day produces a different string and schedules again.
            String dateString = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date);
            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("streakNotifySeed", "").equals(dateString)) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("streakNotifySeed", dateString).apply();

                OneTimeWorkRequest newUserReminderRequest =
                        new OneTimeWorkRequest.Builder(WmStreakNotify.class)
                                .setInitialDelay(24, TimeUnit.HOURS)
                                .setConstraints(Constraints.NONE)
                                .addTag("StreakNotify")
                                .build();

                // Unique work with REPLACE: the first launch of a new day cancels the pending job
                // and restarts the 24-hour timer. A launch at 08:00 schedules 08:00 next day; if
                // the first launch next day is at 20:00, the job moves to 20:00 the day after.
                WorkManager.getInstance(this)
                        .enqueueUniqueWork("uniqueStreakNotify", ExistingWorkPolicy.REPLACE, newUserReminderRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play Billing for owned one-time products and, for each purchased one whose first
     * product id contains "premium", stores "premiumapp" and sets AppHelper.isPremium. It runs
     * from the billing setup callback and again directly from onCreate.
     */
    private void queryPurchases() {
        try {
            // A one-element array lets the anonymous listener write the result, since captured
            // locals must be effectively final.
            final boolean[] premiumPurchased = {false};
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // A "Premium user open the app" event is logged once for every returned
                    // purchase, whether or not it matched the premium check.
                    for (Purchase purchase : purchases) {

                        // Only the first product of each purchase is examined; other products in a
                        // multi-product purchase are ignored.
                        String productId = purchase.getProducts().get(0);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && productId != null && !productId.isEmpty() && (productId.contains("premium"))) {
                            try {

                                premiumPurchased[0] = true;
                                prefs.edit().putBoolean("premiumapp", true).apply();
                                // Only the first premium purchase seen while the in-memory flag is
                                // still false can reach the dialog below; later ones in the same
                                // list see it already set.
                                if (!AppHelper.isPremium) {
                                    AppHelper.isPremium = true;

                                    // The welcome-back dialog appears only when "premiumrestart"
                                    // is already true. Its OK button restarts through SplashScreen
                                    // with CLEAR_TOP and NEW_TASK, so the premium theme chosen in
                                    // onCreate is applied on the next start.
                                    if (prefs.getBoolean("premiumrestart", false)) {
                                        try {

                                            prefs.edit().putBoolean("premiumrestart", true).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        new AlertDialog.Builder(MainActivity.this)
                                                .setCancelable(true)
                                                .setTitle(R.string.welcome_premium_back)
                                                .setMessage(R.string.welcome_premium_message)
                                                .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        try {

                                                            Intent intent = new Intent(
                                                                    MainActivity.this,
                                                                    SplashScreen.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                                            intent.putExtra("target", "none");
                                                            // finish() only marks this activity for closing, so
                                                            // the startActivity call after it still runs.
                                                            finish();
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                    }
                                                }).create().show();


                                    }
                                }
                                AppHelper.isPremium = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            AppHelper.logEvent("Premium user open the app", AppHelper.countryCode, "PREMIUM", false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the "BeautyTips" and "Others" notification channels on Android 8.0 and later, each
     * in its own try so a failure on the first still creates the second. Creating a channel whose
     * id already exists only updates its name and description, so running this on every launch
     * does not duplicate channels.
     */
    private void createNotificationChannels() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                NotificationChannel tipsChannel = new NotificationChannel("BeautyTips", "Tips and Suggestions", NotificationManager.IMPORTANCE_DEFAULT);
                tipsChannel.setDescription("Weekely Tips");
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(tipsChannel);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel othersChannel = new NotificationChannel("Others", "Others", NotificationManager.IMPORTANCE_DEFAULT);
                othersChannel.setDescription("All other notifications");


                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(othersChannel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the language list for one fixed app id and stores the array as "aerobicLangs" only
     * when the response has a "languages" array with more than one entry; a failed request or a
     * one-language list leaves the stored value unchanged.
     */
    private void fetchAerobicLanguages() {
        try {
            String url = getString(R.string.language_url) + "aerobics.workout.weightloss";

            Log.d("thelangval", "success url: " + url);

            appHelper.getHttpClient().get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        // Decoded with the platform default charset before being parsed as JSON.
                        String responseData = new String(response);
                        Log.d("thelangval", "success val: " + responseData);
                        JSONObject jsonResponse = new JSONObject(responseData);

                        if (jsonResponse.has("languages")) {
                            JSONArray languages = jsonResponse.getJSONArray("languages");
                            if (languages.length() > 1) {
                                Log.d("thelangval", "success languages: " + languages.toString());
                                prefs.edit().putString("aerobicLangs", languages.toString()).apply();

                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Loads the language list for this package with Ion and stores the raw JSON as "appLanguages";
     * four package names skip the write entirely. "multiplelanguages" is set true when there is
     * more than one language and is never set back to false here.
     */
    private void fetchAppLanguages() {
        try {


            String url = getString(R.string.language_url) + getPackageName() + appHelper.getUrlParams(this);

            FutureCallback<JsonObject> futureCallback = new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(final Exception e, final JsonObject result) {

                    try {


                        // result is null when the request failed, so nothing is written; a
                        // response without a "languages" array throws after the raw JSON is
                        // already stored.
                        if (result != null && !getPackageName().equals("academy.learn.piano") && !getPackageName().equals("learn.crafts.diy.arts") && !getPackageName().equals("meditate.sleep.relax.app") && !getPackageName().equals("animedrawing.tutorial.stepbystep")) {
                            prefs.edit().putString("appLanguages", result.toString()).apply();
                            JSONObject jsonObject = new JSONObject(result.toString());
                            JSONArray languages = jsonObject.getJSONArray("languages");
                            if (languages.length() > 1) {
                                prefs.edit().putBoolean("multiplelanguages", true).apply();
                            }
                        }
                    } catch (Exception ex) {
                        try {
                            ex.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            };

            Ion.with(this).load(url).asJsonObject().setCallback(futureCallback);



        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns the first locale of the configuration, or null when the lookup throws; applyLocale
     * treats null as a reason to change nothing.
     */
    private Locale getPrimaryLocale(Configuration config) {
        try {
            return config.getLocales().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Receives the info from the update check started in onCreate. On UPDATE_AVAILABLE it starts
     * an immediate update flow and records the installed versionCode, so later launches with that
     * code skip the check. After storing 40, a launch of version 40 creates no update manager,
     * while version 41 checks again.
     */
    private void handleUpdateAvailable(int versionCode, AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 167);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Written even when starting the flow threw, so a failed start is not retried for
                // this version code.
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("updateVersionCode", versionCode).apply();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Initializes the Mobile Ads SDK and ignores the completion status; onCreate calls it on a new
     * thread so the main thread is not held up.
     */
    private void initMobileAds() {
        MobileAds.initialize(this, status -> {
        });
    }

    /**
     * Called from onResume: if an immediate update was already started and the user came back
     * before it finished, the same immediate flow is shown again.
     */
    private void handleResumeUpdate(AppUpdateInfo info) {
        try {
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, MainActivity.this, 167);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one interstitial into interstitialAd. Because the adLoading guard is static, repeat
     * calls from any MainActivity instance are no-ops until the current load succeeds or fails.
     */
    public void loadInterstitialAd() {
        try {
            if (!adLoading) {
                adLoading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(
                        this,
                        getResources().getString(R.string.interstitial_ad_id),
                        adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("showads", loadAdError.toString());
                                // Cleared so showInterstitialThenOpen falls back to opening the
                                // list directly instead of showing a stale ad.
                                interstitialAd = null;
                                adLoading = false;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                adLoading = false;
                                Log.i("showads", "onAdLoaded");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes an app link. Two prefixes are first rewritten to the "links.example" host, an
     * optional "catdisplayname=" value overrides tag, and the link is logged; then the first
     * matching path substring picks the action. Host links that match no branch, and all other
     * URLs, go to openUrl. A branch that finds no segment after its prefix throws a bare
     * Exception, which the outer catch only prints.
     */
    public void handleDeepLink(String url, String tag, Context context) {

        try {
            Log.d("shareitems", url + " -url " + tag);
            if (url.contains("http://cookbook.example/")) {
                // After rewriting, both the web form and the app-scheme form go through the same
                // substring checks below.
                url = url.replace("http://cookbook.example/", "links.example/");
            }
            if (url.contains("applinks://app")) {
                url = url.replace("applinks://app", "links.example");
            }

            try {
                if (url.contains("catdisplayname=")) {
                    // The tag becomes everything after the marker, decoded with the platform
                    // default charset: "...?catdisplayname=Easy%20Knits" gives "Easy Knits". An
                    // empty value after the marker leaves one split element, the index throws, and
                    // the old tag is kept.
                    String[] parts = url.split("catdisplayname=");
                    tag = URLDecoder.decode(parts[1]);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                AppHelper.logEvent("Deeplink", url, AppHelper.countryCode, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (url.contains("links.example")) {
                if (url.contains("links.example/referralurl/")) {
                    // Element 1 of the split, the text between the first and second match of the
                    // referral pattern, is used as the page URL.
                    String mSplitString[] = DeeplinkPatterns.REFERRAL_URL.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        String eachString = mSplitString[1];
                        // Opens a new MainActivity instance with a "webview" fragment extra and an
                        // args bundle carrying url, title and flags.
                        Intent webIntent = new Intent(context, MainActivity.class);
                        webIntent.putExtra("fragment", "webview");
                        Bundle args = new Bundle();
                        args.putString("url", eachString);
                        try {
                            args.putString("title", context.getString(R.string.referFriendsTitle));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A "#noparams" marker anywhere in the URL sets "params" to false;
                        // otherwise it is true.
                        if (mSplitString[1].contains("#noparams")) {
                            args.putBoolean("params", false);
                        } else {
                            args.putBoolean("params", true);
                        }
                        args.putBoolean("referal", true);
                        // This put replaces the referral title set above, so the final title is
                        // the tag when one is given and AppHelper.appTitle otherwise.
                        if (tag != null && !tag.isEmpty()) {
                            args.putString("title", tag);
                        } else {
                            args.putString("title", AppHelper.appTitle);
                        }
                        webIntent.putExtra("args", args);
                        context.startActivity(webIntent);
                    } else {
                        throw new Exception();
                    }

                } else if (url.contains("links.example/share/")) {
                    String mSplitString[] = DeeplinkPatterns.SHARE.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        String eachString = mSplitString[1];
                        // The first path piece names the platform and the rest is the ref:
                        // "all/abc/xyz" gives platform "all" and ref "abc/xyz", which
                        // shareToPlatform sends to the chooser. A bare "all" splits to one element
                        // and nothing is shared.
                        String platform[] = eachString.split("/");
                        if (platform != null && platform.length > 1) {
                            String ref = platform[0];
                            // replace removes every occurrence of the platform name followed by a
                            // slash, not only the leading one.
                            ref = eachString.replace(ref + "/", "");

                            shareToPlatform(context, platform[0], ref);
                        }
                    } else {
                        throw new Exception();
                    }

                } else if (url.contains("links.example/category/")) {
                    String mSplitString[] = DeeplinkPatterns.CATEGORY.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        String eachString = mSplitString[1];
                        // Needs at least one piece after the category: "knits/all" opens "knits",
                        // while "knits/" splits to a single element, because String.split drops
                        // trailing empty strings, and nothing happens.
                        String platform[] = eachString.split("/");
                        if (platform != null && platform.length > 1) {
                            eachString = platform[0];

                            // The category string is used as both code and name, with tag false
                            // and notification true; showInterstitialThenOpen then applies the ad
                            // gate.
                            showInterstitialThenOpen(eachString, eachString, false, true);
                        }
                    } else {
                        throw new Exception();
                    }

                } else if (url.contains("links.example/article/")) {
                    String mSplitString[] = DeeplinkPatterns.ARTICLE.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        String eachString = mSplitString[1];
                        String platform[] = eachString.split("/");
                        if (platform != null && platform.length > 1) {
                            eachString = platform[0];

                            // Opened as not coming from a notification, so openArticle applies the
                            // every-third-navigation ad rule for non-premium users.
                            openArticle(eachString, false);
                        }
                    } else {
                        throw new Exception();
                    }

                } else if (url.contains("links.example/articles")) {
                    try {
                        // Passes an empty id to openArticle, the same call onCreate makes for an
                        // "/articles" notification link.
                        openArticle("", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("links.example/fullAppConsumable")) {

                    try {
                        // Starts the consumable full-app purchase. The product id comes from
                        // "fullAppConsumable_premiumId" with a built-in default, and a failure to
                        // start shows a short toast before the analytics event is logged anyway.
                        ConsumablePurchaseHelper inAppPurchaseListener = new ConsumablePurchaseHelper(this, this);
                        inAppPurchaseListener.launchPurchase(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("fullAppConsumable_premiumId", "unlockappfull_7_iap_ios4"), "fullAppConsumable");
                    } catch (Exception e) {
                        Toast.makeText(this, "Try again later", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("fullAppConsumableDeeplinkSplash", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("links.example/buypremium") || url.contains("links.example/premium")) {

                    try {
                        // The link carries no product id; AppHelper.premiumProductId is the value
                        // set by queryPremiumPrice.
                        openPremiumOnboarding(AppHelper.premiumProductId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (url.contains("links.example/openurl/")) {

                    String mSplitString[] = DeeplinkPatterns.OPEN_URL.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        Intent webIntent = new Intent(context, MainActivity.class);
                        webIntent.putExtra("fragment", "webview");
                        Bundle args = new Bundle();
                        args.putString("url", mSplitString[1]);
                        args.putBoolean("params", !mSplitString[1].contains("#noparams"));
                        if (tag != null && !tag.isEmpty()) {
                            args.putString("title", tag);
                        } else {
                            args.putString("title", AppHelper.appTitle);
                        }
                        webIntent.putExtra("args", args);
                        context.startActivity(webIntent);

                    } else {
                        throw new Exception();
                    }

                } else if (url.contains("links.example/openurl2/")) {

                    String mSplitString[] = DeeplinkPatterns.OPEN_URL_2.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        Log.d("shareitems", " mSplitString: " + mSplitString[1]);
                        Intent webIntent = new Intent(context, MainActivity.class);
                        webIntent.putExtra("fragment", "webview");
                        Bundle args = new Bundle();
                        args.putString("url", mSplitString[1]);
                        args.putBoolean("params", !mSplitString[1].contains("#noparams"));
                        if (tag != null && !tag.isEmpty()) {
                            args.putString("title", tag);
                        } else {
                            args.putString("title", AppHelper.appTitle);
                        }
                        webIntent.putExtra("args", args);
                        context.startActivity(webIntent);

                    } else {
                        throw new Exception();
                    }
                } else if (url.contains("links.example/openurlexternally/")) {
                    String mSplitString[] = DeeplinkPatterns.OPEN_URL_EXTERNALLY.split(url);
                    if (mSplitString != null && mSplitString.length > 1) {
                        // Only the text after the prefix is opened, in an outside app, through
                        // openUrl.
                        openUrl(mSplitString[1], context);
                    } else {
                        throw new Exception();
                    }
                } else if (url.contains("links.example/review")) {
                    Intent playIntent;
                    try {
                        // The market: URI opens the store page for this app. The toast is shown
                        // before the launch, and a device with no store app ends in the empty
                        // catch below.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

                        playIntent = new Intent(Intent.ACTION_VIEW, uri);

                        Toast.makeText(context, context.getString(R.string.review_on_play), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        context.startActivity(playIntent);
                    } catch (Exception e) {
                    }

                } else if (url.contains("links.example/feedback")) {

                    Intent webIntent = new Intent(context, MainActivity.class);
                    webIntent.putExtra("fragment", "webview");
                    Bundle args = new Bundle();
                    args.putBoolean("feedback", true);
                    // Sends an empty URL together with the "feedback" flag and a fixed English
                    // title to the webview screen.
                    args.putString("url", "");
                    args.putString("title", "Feedback");

                    webIntent.putExtra("args", args);
                    context.startActivity(webIntent);

                } else if (url.contains("links.example/goback")) {
                    try {
                        // A context that is not an Activity throws ClassCastException here, which
                        // is printed and ignored.
                        Activity activity = (Activity) context;
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Unmatched paths on the host fall back to openUrl, which does nothing for a
                    // link still carrying the app scheme.
                    openUrl(url, context);

                }
            } else {
                openUrl(url, context);

            }

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Opens SecondMainActivity on its article fragment after a 10 ms post. For non-premium users
     * it first sets interstitialRequested: always true from a notification, otherwise false when
     * navigationCount is a multiple of 3. navigationCount grows on every call, premium or not, and
     * an "Article page opened" event is logged after the post.
     */
    public void openArticle(String id, boolean fromNotification) {
        try {
            if (!AppHelper.isPremium) {
                if (fromNotification) {
                    interstitialRequested = true;
                    try {
                        Random rand = new Random();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (navigationCount % 3 == 0) {
                    interstitialRequested = false;
                } else {
                    interstitialRequested = true;
                    try {
                        Random rand = new Random();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            navigationCount++;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            // new Handler() binds to the calling thread's Looper, so this must be called on the
            // main thread; the Runnable is also stored in pendingTask.
            new Handler().postDelayed(pendingTask = new Runnable() {
                public void run() {

                    try {
                        Log.d("articlePageClick", "5");
                        Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                        intent.putExtra("articlefragment", true);
                        intent.putExtra("id", id);
                        intent.putExtra("push", fromNotification);
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e3) {
                        Log.d("articlePageClick", "7: " + e3.getMessage());
                        e3.printStackTrace();
                    }
                }
            }, 10);
        } catch (Exception e4) {
            Log.d("articlePageClick", "6: " + e4.getMessage());
            e4.printStackTrace();
        }
        try {
            AppHelper.logEvent("Article page opened", id, "category page", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openVideoItem(String code, String name, VideoData dataItem) {
    }


    /**
     * Only an OK response with a non-null list is handled, each purchase through handlePurchase; a
     * cancellation or error leaves every flag unchanged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        try {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else {
                billingResult.getResponseCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the loaded interstitial before a video list when remote "showAds" is on,
     * firstTimeAdsShown is false and none of five purchase flags is set; the same arguments go to
     * InterstitialAdCallback. Otherwise the list opens at once through openVideoList. "showAds" is
     * written by SplashFetchTask and defaults to false here, so ads stay off until that value is
     * stored.
     */
    public void showInterstitialThenOpen(String code, String name, boolean tag, boolean notification) {

        SharedPreferences sh = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (interstitialAd != null) {
            Log.d("showads", "mInterstitialAd not null");
        } else {
            Log.d("showads", "mInterstitialAd is null");
        }
        Log.d("showads", "firstTimeAdsShown: " + !firstTimeAdsShown);
        Log.d("showads", "showAds: " + sh.getBoolean("showAds", false));
        if (interstitialAd != null && !firstTimeAdsShown && sh.getBoolean("showAds", false) && !sh.getBoolean("purchased", false) && !sh.getBoolean("monthlySubscribed", false) && !sh.getBoolean("sixMonthSubscribed", false) && !sh.getBoolean("ConsumablePremiumFullApp", false) && !sh.getBoolean("removeAdsPurchased", false)) {
            Log.d("showads", "interstetial listeners ");
            interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this, code, name, tag, notification));
            interstitialAd.show(this);
        } else {
            Log.d("showads", "else case");
            openVideoList(code, name, tag, notification);
        }
    }

    /**
     * Reads the font file from assets on every call; the Typeface is not cached, so each caller
     * gets a fresh instance.
     */
    public Typeface loadRobotoTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }


    /**
     * Binds the chosen bottom bar and side menu to the host's NavController and hides whichever
     * does not fit the form factor. For the listed packages it then replaces both item listeners
     * so the sparklesFragment item launches NewAIActivity instead of navigating. It must run after
     * onCreate has assigned bottomNavigation, navigationView and navController, or the calls throw
     * and are only printed.
     */
    public void setupNavigation() {
        try {
            Log.d("NavigationCheck", "set up navigation");
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);

            // setupWithNavController also registers a destination listener that keeps the checked
            // item in sync; replacing the item listener below leaves that listener in place.
            NavigationUI.setupWithNavController(bottomNavigation, navHostFragment.getNavController());
            NavigationUI.setupWithNavController(navigationView, navHostFragment.getNavController());

            if (isPhone) {
                navigationView.setVisibility(View.GONE);


            } else {
                bottomNavigation.setVisibility(View.GONE);

                Log.d("fwefwea", "set up navigation");
            }

            String packageNameValue = getPackageName();
            if (packageNameValue.equals("beauty.skin.care.app") || packageNameValue.equals("com.ixnonor.hairstyles") || packageNameValue.equals("com.ixnonor.haircare") || packageNameValue.equals("makeup.app.artist.tips.tutorial") || packageNameValue.equals("korean.skin.care.face.routine") || packageNameValue.equals("com.ixnonor.beautyvideos") || packageNameValue.equals("com.ixnonor.beautycare") || packageNameValue.equals("men.grooming.tips.skincare") || packageNameValue.equals("face.yoga.glowing.skin") || packageNameValue.equals("short.hairstyles.steps") || packageNameValue.equals("african.braids.hairstyle") || packageNameValue.equals("men.hairstyle.haircut")) {
                Log.d("NavigationCheck", "set custom navigation");
                // the sparkles item opens the AI screen instead of a navigation destination
                bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Log.d("NavigationCheck", "clicked item: " + item.getItemId() + " , sparkle id: 2131362874");

                        if (item.getItemId() == R.id.sparklesFragment) {
                            try {
                                Intent intent = new Intent(MainActivity.this, NewAIActivity.class);
                                intent.putExtra("openAIPage", true);
                                MainActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                Log.d("NavigationCheck", "Error: " + e.getMessage());
                                return true;
                            }

                            // Returning false leaves the sparkles item unselected, so the bar
                            // keeps highlighting the previous tab while the AI screen opens; if
                            // starting it throws, true is returned instead.
                            return false;
                        } else {

                            // Other items navigate through the navController field, which was
                            // looked up from the same main_content_fragment id.
                            NavigationUI.onNavDestinationSelected(item, navController);
                        }
                        return true;
                    }
                });
                navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Log.d("NavigationCheck", "1.clicked item: " + item.getItemId() + " , sparkle id: 2131362874");

                        if (item.getItemId() == R.id.sparklesFragment) {
                            try {
                                Intent intent = new Intent(MainActivity.this, NewAIActivity.class);
                                intent.putExtra("openAIPage", true);
                                MainActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                return true;
                            }

                            return false;
                        } else {

                            NavigationUI.onNavDestinationSelected(item, navController);
                        }
                        return true;
                    }
                });

            } else {
                Log.d("NavigationCheck", "set default navigation");

                // The default branch binds the bottom bar again, this time through the
                // navController field rather than the host fragment.
                NavigationUI.setupWithNavController(bottomNavigation, navController);
                NavigationUI.setupWithNavController(navigationView, navHostFragment.getNavController());
            }




        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Non-cancelable, so only the buttons close it. Exit calls finishAffinity, which finishes this
     * activity and those below it in the task with the same affinity, falling back to finish() if
     * that throws.
     */
    public void showExitDialog() {
        try {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.sure_to_exit)
                    .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                MainActivity.this.finishAffinity();
                            } catch (Exception e) {
                                MainActivity.this.finish();
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the seven-day full-app offer to non-premium users. Either card launches the consumable
     * purchase and dismisses the dialog; a dismissal without a card tap logs
     * "fullAppPopupDismissed". The dialog is shown only when AppHelper.premiumPrice is known and
     * not "0", which depends on queryPremiumPrice having finished first.
     */
    public void showPremiumDialog() {

        Log.e("secondmain", "showing premium options");
        if (!AppHelper.isPremium) {

            try {
                // One-element array so the click listeners can set it and the dismiss listener can
                // read it later.
                final boolean dontShowAgain[] = {false};

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("premiumDialogMainActivity", bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    AppHelper.logEvent("premium_iap", "premium dialog shown", " Country- " + AppHelper.countryCode, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Dialog dialog = new Dialog(this);

                dialog.setCancelable(true);
                try {

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.flash_dialog_premium);
                CardView premiumcardview = dialog.findViewById(R.id.premiumcardview);
                CardView premiumcardImage = dialog.findViewById(R.id.premiumcardImage);
                CardView maincardview = dialog.findViewById(R.id.maincardview);
                TextView title = dialog.findViewById(R.id.textFlash);
                title.setTypeface(loadRobotoTypeface(this));

                TextView message = dialog.findViewById(R.id.textFlash2);
                Typeface typeFacePackage = null;

                typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                message.setTypeface(typeFacePackage);
                // The message joins two string resources with a line break.
                message.setText(getResources().getString(R.string.and_all_other_premium_features) + "\n" + getResources().getString(R.string.for_seven_days));

                TextView textGold = dialog.findViewById(R.id.textView);

                typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                textGold.setTypeface(typeFacePackage);
                textGold.setText(getResources().getString(R.string.get_gold) + " " + getResources().getString(R.string.for_seven_days));


                TextView topChip = dialog.findViewById(R.id.topchiptext);
                topChip.setTypeface(loadRobotoTypeface(this));
                TextView textPrice = dialog.findViewById(R.id.textPrice);
                typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Black_2.ttf");
                textPrice.setTypeface(typeFacePackage);


                TextView textOff = dialog.findViewById(R.id.textPriceOFF);

                typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                textOff.setTypeface(typeFacePackage);
                // OR-ing the flag keeps the existing paint flags and adds strike-through for the
                // old price.
                textOff.setPaintFlags(textOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                ((TextView) dialog.findViewById(R.id.textPriceOFFpercentage)).setTypeface(typeFacePackage);

                premiumcardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Marks the dismissal as a purchase path, so the dismiss listener logs
                            // no "fullAppPopupDismissed" event.
                            dontShowAgain[0] = true;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            Bundle bundle = new Bundle();
                            bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                            mFirebaseAnalytics.logEvent("FullAppConsumableDoneClicked", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            ConsumablePurchaseHelper inAppPurchaseListener = new ConsumablePurchaseHelper(MainActivity.this, MainActivity.this);
                            inAppPurchaseListener.launchPurchase(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("fullAppConsumable_premiumId", "unlockappfull_7_iap_ios4"), "fullAppConsumable");
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                        try {
                            dialog.dismiss();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same steps as the other card, logged under the same event name and launching the
                // same product.
                maincardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            dontShowAgain[0] = true;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                            mFirebaseAnalytics.logEvent("FullAppConsumableDoneClicked", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            ConsumablePurchaseHelper inAppPurchaseListener = new ConsumablePurchaseHelper(MainActivity.this, MainActivity.this);
                            inAppPurchaseListener.launchPurchase(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("fullAppConsumable_premiumId", "unlockappfull_7_iap_ios4"), "fullAppConsumable");
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                        try {
                            dialog.dismiss();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A missing or "0" price leaves the dialog built, with its listeners, but never
                // shown.
                if (AppHelper.premiumPrice != null && !AppHelper.premiumPrice.isEmpty()) {

                    if (!AppHelper.premiumPrice.equals("0")) {
                        dialog.show();
                    }
                }
                // Attached after show(), which still works because the listener only fires when
                // the dialog is dismissed later.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            if (!dontShowAgain[0]) {

                                Bundle bundle = new Bundle();
                                bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                                mFirebaseAnalytics.logEvent("fullAppPopupDismissed", bundle);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the base context with the saved language before the activity inflates anything. It
     * reads PreferenceManager's default preferences file, which is a separate file from the
     * package-named one that onCreate reads "languageset" from, so the two lookups can return
     * different values.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
            String language = prefs.getString("languageset", "en");
            super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(language)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores "BuyPremiumIntentMainActivity" as "PremiumBuyFrom" and opens the onboarding screen
     * with a fromCardView extra; the id argument is not passed on.
     */
    void openPremiumOnboarding(String id) {
        try {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "BuyPremiumIntentMainActivity").apply();
            Intent intent = new Intent(this, OnBoardingMainActivity.class);
            intent.putExtra("fromCardView", "fromCardView");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens SecondMainActivity on its video list after a 10 ms post, with code, name, the tag flag
     * and the string "true" as "sliding". It applies the same every-third-navigation ad rule as
     * openArticle but without a premium check, and the notification argument is not forwarded.
     */
    public void openVideoList(String code, String name, boolean tags, boolean notification) {

        try {
            Log.d("itemopen", "the code is: " + code);
            Log.d("itemopen", "the effect_name is: " + name);

            try {
                if (navigationCount % 3 == 0) {
                    interstitialRequested = false;
                } else {
                    interstitialRequested = true;
                    try {
                        Random rand = new Random();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                navigationCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }

            new Handler().postDelayed(pendingTask = new Runnable() {
                public void run() {
                    Log.d("showads", "on going to video list page ");
                    try {
                        Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                        intent.putExtra("videofragment", true);
                        intent.putExtra("code", code);
                        intent.putExtra("name", name);
                        intent.putExtra("sliding", "true");
                        intent.putExtra("tag", tags);
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the app to locale only when the current primary locale is English and differs from
     * it. With an English device and target "fr" it sets the default and the app locales; with a
     * German device nothing changes. Android 13 and later use LocaleManager per-app locales, while
     * earlier versions update the Resources configuration in place.
     */
    public void applyLocale(Context context, Locale locale) {

        try {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            Locale previousLocale = getPrimaryLocale(config);
            if (previousLocale != null && !previousLocale.equals(locale) && previousLocale.getLanguage().equals(new Locale("en").getLanguage())) {
                Locale.setDefault(locale);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    LocaleManager localeManager = (LocaleManager) context.getSystemService(Context.LOCALE_SERVICE);
                    if (localeManager != null) {
                        localeManager.setApplicationLocales(new LocaleList(locale));
                    }
                } else {
                    Configuration newConfig = new Configuration(config);
                    newConfig.setLocales(new LocaleList(locale));
                    res.updateConfiguration(newConfig, res.getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the lifetime product id from "lifeTime_premiumId", with a built-in default, into
     * AppHelper.premiumProductId, then asks billing for its one-time offer. A match stores the
     * formatted price in AppHelper.premiumPrice and "monthlyPrice", and the micro amount in
     * premiumPriceMicros and "price_macro"; micros are the price times one million, so 4.99 is
     * 4990000.
     */
    public void queryPremiumPrice() {
        try {
            AppHelper.premiumProductId = prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios3");
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppHelper.premiumProductId)
                            .setProductType("inapp")
                            .build()
            );
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (ProductDetails productDetails : list) {
                                // Products without a one-time offer, such as subscriptions, are
                                // skipped.
                                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                    String productId = productDetails.getProductId();
                                    String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                    String priceMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() + "";
                                    if (productId.equals(AppHelper.premiumProductId)) {
                                        AppHelper.premiumPrice = price;
                                        prefs.edit().putString("monthlyPrice", price).apply();
                                        AppHelper.premiumPriceMicros = priceMicros;
                                        prefs.edit().putString("price_macro", priceMicros).apply();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The in-app update flow's result also arrives here and is only passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uses two kinds of home tab: dietListFragment for the four listed packages and
     * newTrackHomeFragment for the rest. Away from home, back returns to home from certain tabs or
     * does the default back; on home, the first press schedules the exit dialog and sets
     * exitAttempted. A menu missing one of the checked items makes findItem return null and throw,
     * and the catch falls back to the default back.
     */
    @Override
    public void onBackPressed() {
        try {

            Log.d("backitem", "inside top exitAttempeted : " + exitAttempted);
            if (!getPackageName().equals("academy.learn.piano") && !getPackageName().equals("learn.crafts.diy.arts") && !getPackageName().equals("meditate.sleep.relax.app") && !getPackageName().equals("animedrawing.tutorial.stepbystep")) {
                // Entered when the user is away from home, or once exitAttempted is set; otherwise
                // the else branch handles the first press on home.
                if ((bottomNavigation.getSelectedItemId() != R.id.newTrackHomeFragment && !navigationView.getMenu().findItem(R.id.newTrackHomeFragment).isChecked()) || exitAttempted) {
                    // The cookbook package also returns to home from its babyLed tab, in addition
                    // to newHome and dietListFragment.
                    if (getPackageName().equals("baby.led.weaning.cookbook") && (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.dietListFragment || bottomNavigation.getSelectedItemId() == R.id.babyLed || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked() || navigationView.getMenu().findItem(R.id.babyLed).isChecked())) {
                        Log.d("backitem", "inside second baby");
                        bottomNavigation.setSelectedItemId(R.id.newTrackHomeFragment);
                        navigationView.getMenu().findItem(R.id.newTrackHomeFragment).setChecked(true);
                        navController.navigate(R.id.newTrackHomeFragment, null);
                    } else if (navigationView.getMenu().findItem(R.id.onBoardingMainActivity) != null && (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.dietListFragment || bottomNavigation.getSelectedItemId() == R.id.onBoardingMainActivity || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked() || navigationView.getMenu().findItem(R.id.onBoardingMainActivity).isChecked())) {
                        // Only reached when the side menu has an onBoardingMainActivity item; that
                        // tab also returns to home.
                        Log.d("backitem", "inside second");
                        bottomNavigation.setSelectedItemId(R.id.newTrackHomeFragment);
                        navigationView.getMenu().findItem(R.id.newTrackHomeFragment).setChecked(true);
                        navController.navigate(R.id.newTrackHomeFragment, null);
                    } else if (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.dietListFragment || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked()) {
                        // newHome and dietListFragment return to home in the remaining packages.
                        Log.d("backitem", "inside second");
                        bottomNavigation.setSelectedItemId(R.id.newTrackHomeFragment);
                        navigationView.getMenu().findItem(R.id.newTrackHomeFragment).setChecked(true);
                        navController.navigate(R.id.newTrackHomeFragment, null);
                    } else if (bottomNavigation.getSelectedItemId() != R.id.newTrackHomeFragment && !navigationView.getMenu().findItem(R.id.newTrackHomeFragment).isChecked()) {
                        // Any other tab that is not home uses the default back behavior.
                        Log.d("backitem", "inside third");
                        super.onBackPressed();
                    } else {
                        // On home with exitAttempted already true, the dialog opens at once.
                        Log.d("backitem", "inside fourth");
                        try {
                            showExitDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("backitem", "inside first");
                    exitAttempted = true;
                    // First press on home: the dialog is posted with a 1 ms delay rather than
                    // shown inline.
                    pendingTask = new Runnable() {
                        public void run() {
                            try {
                                showExitDialog();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    try {
                        new Handler().postDelayed(pendingTask, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ((bottomNavigation.getSelectedItemId() == R.id.dietListFragment || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked()) && !exitAttempted) {
                // For the four packages the home tab is dietListFragment; the first press there
                // schedules the exit dialog.
                Log.d("backitem", "inside first");
                exitAttempted = true;
                pendingTask = new Runnable() {
                    public void run() {
                        try {
                            showExitDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                try {
                    new Handler().postDelayed(pendingTask, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // These four tabs return to dietListFragment instead of leaving the screen.
                if (bottomNavigation.getSelectedItemId() == R.id.articleRead || bottomNavigation.getSelectedItemId() == R.id.communityFragment || bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.settingsFragment2 || navigationView.getMenu().findItem(R.id.articleRead).isChecked() || navigationView.getMenu().findItem(R.id.communityFragment).isChecked() || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.settingsFragment2).isChecked()) {
                    Log.d("backitem", "inside second");

                    bottomNavigation.setSelectedItemId(R.id.dietListFragment);

                    navigationView.getMenu().findItem(R.id.dietListFragment).setChecked(true);
                    navController.navigate(R.id.dietListFragment, null);
                } else if (bottomNavigation.getSelectedItemId() != R.id.dietListFragment && !navigationView.getMenu().findItem(R.id.dietListFragment).isChecked()) {
                    Log.d("backitem", "inside third");
                    super.onBackPressed();
                } else {
                    Log.d("backitem", "inside fourth");
                    try {
                        showExitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("backitem", "inside catch: " + e.getMessage());
            super.onBackPressed();
        }
    }

    /**
     * Only called for configuration changes the activity declares it handles; the layout is
     * inflated again and isPhone is re-read from the new resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        try {
            setContentView(R.layout.activity_main_fragmented);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            isPhone = getResources().getBoolean(R.bool.is_phone);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Order matters: the premium theme and the locale are applied before super.onCreate and
     * setContentView, because setTheme after inflation would not restyle the first layout.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {

        try {
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("premiumapp", false)) {
                setTheme(R.style.Base_Theme_JuneDesignPremium);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            String language = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en");

            Locale newLocale = new Locale(language);
            // English is skipped, and applyLocale in turn only changes an English configuration.
            if (!language.equals(("en"))) {

                applyLocale(this, newLocale);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragmented);
        try {
            // versionCode is the legacy int code; the update check runs only when it differs from
            // the code stored by handleUpdateAvailable.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;

            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("updateVersionCode", 0) != versionCode) {
                updateManager = AppUpdateManagerFactory.create(this);
                updateManager.getAppUpdateInfo().addOnSuccessListener(info -> handleUpdateAvailable(versionCode, info));
            }



        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Reset on every launch of this screen.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumFromSettings", false).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One-time split of existing users: on the first run of this code, users with none of the
        // four purchase flags get "newAssistantParameter" and the others "assistantNewPremium".
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("makeOldUserPurchaseCheck", true)) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("makeOldUserPurchaseCheck", false).apply();

            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false)) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("newAssistantParameter", true).apply();
            } else {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("assistantNewPremium", true).apply();
            }

        }


        try {
            isPhone = getResources().getBoolean(R.bool.is_phone);
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            // The SDK is initialized off the main thread while the first interstitial load starts
            // right away on the main thread.
            new Thread(() -> initMobileAds()).start();
            loadInterstitialAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d("notifyreceive", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("notifyreceive", "abc"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The consumable full-app purchase counts for seven days from its stored date. Days
            // are whole by integer division: 6 days 23 hours gives 6 and keeps premium, while
            // exactly 7 days gives 7 and clears both "ConsumablePremiumFullApp" and "premiumapp".
            String installedDate = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("fullAppConsumablePurchaseDate", "");
            // An empty stored date means no consumable purchase was recorded, and both flags stay
            // as they are.
            if (!installedDate.equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                // A string in another format makes parse throw; the catch then leaves both flags
                // as they were.
                Date date1 = format.parse(installedDate);

                long difference = System.currentTimeMillis() - (date1 != null ? date1.getTime() : 0);
                long days = difference / (1000 * 60 * 60 * 24);
                long Minutes = difference / (1000 * 60);
                // the consumable full-app purchase is valid for seven days
                if (days < 7) {
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("ConsumablePremiumFullApp", true).apply();
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumapp", true).apply();
                } else {
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("ConsumablePremiumFullApp", false).apply();
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumapp", false).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Each scheduler guards itself with a preference flag or date seed, so calling all
            // three on every launch does not add duplicate jobs.
            scheduleNewPremiumNotify();
            schedulePremiumEveningNotify();
            scheduleStreakNotify();
            // "premiumTaken" mirrors whether any of the four purchase flags is set and is
            // recomputed on every launch.
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) || getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) || getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false)) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumTaken", true).apply();
            } else {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premiumTaken", false).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the real launch count saved by the promo path below: a non-zero
        // "TempAppOpenedtime" is copied back into "appOpenedtime" and then cleared.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("TempAppOpenedtime", 0) != 0) {
            Log.d("deeplinkCheck", "fromPromoOneTime- appOpenedTime " + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0));
            int TempAppOpened = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("TempAppOpenedtime", 1);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("appOpenedtime", TempAppOpened).apply();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("TempAppOpenedtime", 0).apply();
        }
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            String host = data.getHost();
            String path = data.getPath();
            Log.d("deeplinkCheck", "host: " + host + " , path: " + data.getPath());
            // The promo path saves the current count in "TempAppOpenedtime", forces
            // "appOpenedtime" to 1 and relaunches with "fromPromoOneTime". finish() does not stop
            // the rest of this onCreate, which still runs for the closing instance.
            if (path != null && path.equals("/promoOneTime")) {
                Log.d("deeplinkCheck", "deeplink path matches: ");
                int TempAppOpened = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 1);
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("appOpenedtime", 1).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("TempAppOpenedtime", TempAppOpened).apply();
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("fromPromoOneTime", true);
                startActivity(i);
                finish();
            } else if (path != null && path.equals("/privacyPage")) {
                // Opens the privacy page on top without finishing this activity.
                Log.d("deeplinkCheck", "deeplink path matches: ");
                Intent intent = new Intent(this, PrivacyAndTerms.class);
                intent.putExtra("privacy", "privacy");
                startActivity(intent);
            }
        }
        Log.d("deeplinkCheck", "appOpenedtime " + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0));

        try {


            if (getIntent().getBooleanExtra("enterFreeOnboarding", false)) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("appOpened", true).apply();
            }
            if (getIntent().getBooleanExtra("fromEnterPremiumIntro", false)) {

                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", Locale.getDefault().getLanguage());
                    bundle.putString("fromEnterPremium", "Intro");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("NotificationfromPremium", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("enterintroPage", "fromEnterPremiumIntro");
            }
            if (getIntent().getBooleanExtra("fromEnterPremiumHome", false)) {
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", Locale.getDefault().getLanguage());
                    bundle.putString("fromEnterPremium", "Home");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("NotificationfromPremium", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("enterintroPage", "fromEnterPremiumHome");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Pending work with these three tags is cancelled on every launch of this screen.
            WorkManager.getInstance(this).cancelAllWorkByTag("NotBuyLastPageIntro");
            WorkManager.getInstance(this).cancelAllWorkByTag("NotBuyLastPageHome");
            WorkManager.getInstance(this).cancelAllWorkByTag("notEnterLastPage");

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Finds the controller of the main_content_fragment host; a missing host throws and
            // leaves navController null.
            navController = Navigation.findNavController(this, R.id.main_content_fragment);


        } catch (Exception e) {
            e.printStackTrace();
        }




        Log.d("isphone", getResources().getBoolean(R.bool.is_phone) + "");


        // Only the tablet layout has a drawer; the toggle is built without a toolbar.
        if (!isPhone) {
            drawerLayout = findViewById(R.id.drawer_layout);
            drawerToggle = new ActionBarDrawerToggle(
                    this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        }
        // randomNumber stays 0 for the listed packages, which keeps them out of the
        // premium-variant branch below; other packages draw 0, 1 or 2.
        try {
            int randomNumber = 0;
            if (!getPackageName().equals("academy.learn.piano") && !getPackageName().equals("learn.crafts.diy.arts") && !getPackageName().equals("meditate.sleep.relax.app") && !getPackageName().equals("animedrawing.tutorial.stepbystep") && !getPackageName().equals("baby.led.weaning.cookbook") && !getPackageName().equals("learn.all.anime.drawing") && !getPackageName().equals("com.ixnonor.hairstyles") && !getPackageName().equals("com.ixnonor.haircare") && !getPackageName().equals("men.hairstyle.haircut") && !getPackageName().equals("makeup.app.artist.tips.tutorial") && !getPackageName().equals("korean.skin.care.face.routine") && !getPackageName().equals("com.ixnonor.beautyvideos") && !getPackageName().equals("com.ixnonor.beautycare") && !getPackageName().equals("men.grooming.tips.skincare") && !getPackageName().equals("face.yoga.glowing.skin") && !getPackageName().equals("short.hairstyles.steps") && !getPackageName().equals("african.braids.hairstyle") && !getPackageName().equals("beauty.skin.care.app")) {
                Random rand = new Random();
                randomNumber = rand.nextInt(3);
            }
            // non-premium users of the other apps get the premium navigation in two of three launches
            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) && (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false) && randomNumber != 0)) {
                // The premium variants become the active views, and the nav_view_keto and default
                // variants for the same form factor are hidden.
                bottomNavigation = findViewById(R.id.nav_view_premium);
                navigationView = findViewById(R.id.navigation_view_premium);

                Log.d("fwefwea", "when premium isPhone: " + isPhone);
                if (isPhone) {

                    bottomNavigation.setVisibility(View.VISIBLE);

                } else {

                    navigationView.setVisibility(View.VISIBLE);

                }
                try {
                    if (isPhone) {
                        BottomNavigationView ketoNavigation = findViewById(R.id.nav_view_keto);
                        ketoNavigation.setVisibility(View.GONE);
                        BottomNavigationView defaultNavigation = findViewById(R.id.nav_view);
                        defaultNavigation.setVisibility(View.GONE);

                    } else {
                        NavigationView ketoNavigation = findViewById(R.id.navigation_view_keto);
                        ketoNavigation.setVisibility(View.GONE);
                        NavigationView defaultNavigation = findViewById(R.id.navigation_view);
                        defaultNavigation.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Variant by package: the four listed packages use the athul views, the cookbook
                // package the baby views, packages outside the long list below the keto views, and
                // that long list the sparkle views.
                if (!getPackageName().equals("academy.learn.piano") && !getPackageName().equals("learn.crafts.diy.arts") && !getPackageName().equals("meditate.sleep.relax.app") && !getPackageName().equals("animedrawing.tutorial.stepbystep")) {
                    String navigationLog;
                    if (getPackageName().equals("baby.led.weaning.cookbook")) {
                        bottomNavigation = findViewById(R.id.nav_view_baby);
                        navigationView = findViewById(R.id.navigation_view_baby);
                        if (isPhone) {

                            bottomNavigation.setVisibility(View.VISIBLE);
                        } else {
                            navigationView.setVisibility(View.VISIBLE);
                        }
                        // Non-English users lose the babyLed item.
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("en")) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.babyLed);
                            } else {
                                navigationView.getMenu().removeItem(R.id.babyLed);

                            }
                        }
                        // "showNewAndHot" is written by SplashFetchTask, so a change to that
                        // remote flag only affects the menu on a later launch; its default here is
                        // false.
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("showNewAndHot", false)) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.communityFragment);
                            } else {
                                navigationView.getMenu().removeItem(R.id.communityFragment);

                            }
                        }
                        navigationLog = "babyled view";
                    } else if (!getPackageName().equals("learn.all.anime.drawing") && !getPackageName().equals("beauty.skin.care.app") && !getPackageName().equals("com.ixnonor.haircare") && !getPackageName().equals("com.ixnonor.hairstyles") && !getPackageName().equals("makeup.app.artist.tips.tutorial") && !getPackageName().equals("korean.skin.care.face.routine") && !getPackageName().equals("com.ixnonor.beautyvideos") && !getPackageName().equals("com.ixnonor.beautycare") && !getPackageName().equals("men.grooming.tips.skincare") && !getPackageName().equals("face.yoga.glowing.skin") && !getPackageName().equals("short.hairstyles.steps") && !getPackageName().equals("african.braids.hairstyle") && !getPackageName().equals("men.hairstyle.haircut")) {
                        bottomNavigation = findViewById(R.id.nav_view_keto);
                        navigationView = findViewById(R.id.navigation_view_keto);
                        if (isPhone) {

                            bottomNavigation.setVisibility(View.VISIBLE);
                        } else {

                            navigationView.setVisibility(View.VISIBLE);
                        }
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("showNewAndHot", false)) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.communityFragment);
                            } else {
                                navigationView.getMenu().removeItem(R.id.communityFragment);

                            }
                        }
                        navigationLog = "keto view";
                    } else {
                        bottomNavigation = findViewById(R.id.nav_view_sparkle);
                        navigationView = findViewById(R.id.navigation_view_sparkle);

                        if (isPhone) {

                            bottomNavigation.setVisibility(View.VISIBLE);

                        } else {

                            navigationView.setVisibility(View.VISIBLE);

                        }
                        Log.d("itemName", "bottom navigation view");
                        navigationLog = "babyled view";
                    }
                    Log.d("fwefwea", navigationLog);
                } else {
                    try {
                        bottomNavigation = findViewById(R.id.nav_view_athul);
                        navigationView = findViewById(R.id.navigation_view_athul);
                        if (isPhone) {

                            bottomNavigation.setVisibility(View.VISIBLE);
                        } else {
                            navigationView.setVisibility(View.VISIBLE);

                        }
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("showNewAndHot", false)) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.communityFragment);
                            } else {
                                navigationView.getMenu().removeItem(R.id.communityFragment);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Runs for every non-premium variant: the default nav views are hidden and the
                // community item removed again unless allowed; removeItem does nothing when the id
                // is already gone.
                try {
                    if (isPhone) {
                        BottomNavigationView defaultNavigation = findViewById(R.id.nav_view);
                        defaultNavigation.setVisibility(View.GONE);

                    } else {
                        NavigationView defaultNavigation = findViewById(R.id.navigation_view);
                        defaultNavigation.setVisibility(View.GONE);
                    }
                    if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("showNewAndHot", false)) {
                        if (isPhone) {
                            bottomNavigation.getMenu().removeItem(R.id.communityFragment);
                        } else {
                            navigationView.getMenu().removeItem(R.id.communityFragment);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Called only after the variant has been chosen, because it binds whatever
            // bottomNavigation and navigationView now point to.
            setupNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only three packages keep the search item; all others remove it here.
            if (getPackageName().equals("com.ixnonor.beautyvideos") || getPackageName().equals("com.ixnonor.crafts") || getPackageName().equals("com.ixnonor.hairstyles")) {
            } else {

                if (isPhone) {
                    bottomNavigation.getMenu().removeItem(R.id.searchFragment2);
                } else {
                    navigationView.getMenu().removeItem(R.id.searchFragment2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!getPackageName().equals("academy.learn.piano") && !getPackageName().equals("learn.crafts.diy.arts") && !getPackageName().equals("meditate.sleep.relax.app") && !getPackageName().equals("animedrawing.tutorial.stepbystep")) {
                // The cookbook package starts on its babyLed tab.
                if (getPackageName().equals("baby.led.weaning.cookbook")) {
                    Log.d("fwefwea", "babyled");
                    bottomNavigation.setSelectedItemId(R.id.babyLed);
                    navigationView.getMenu().findItem(R.id.babyLed).setChecked(true);
                    this.navController.navigate(R.id.babyLed, null);
                } else if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("courseLangs", "").contains(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"))) {
                    // "courseLangs" is tested as a substring: with "en,fr,es" and language "fr"
                    // the course tab stays, with "pt" it is removed.
                    if (isPhone) {
                        bottomNavigation.getMenu().removeItem(R.id.dietListFragment);
                    } else {
                        navigationView.getMenu().removeItem(R.id.dietListFragment);
                    }
                }
            } else {
                // The four packages use dietListFragment as home, so newTrackHomeFragment is
                // removed from their menu.
                bottomNavigation.setSelectedItemId(R.id.dietListFragment);
                navigationView.getMenu().findItem(R.id.dietListFragment).setChecked(true);
                if (isPhone) {
                    bottomNavigation.getMenu().removeItem(R.id.newTrackHomeFragment);
                } else {
                    navigationView.getMenu().removeItem(R.id.newTrackHomeFragment);
                }
                this.navController.navigate(R.id.dietListFragment, null);
            }
            Log.d("OpeningPage", "" + getIntent().getBooleanExtra("showCalorieTracker", false));
            // This extra jumps straight to the AI screen on top of the main screen.
            if (getIntent().getBooleanExtra("showCalorieTracker", false)) {
                try {
                    Log.d("OpeningPage", "main actviity");
                    Intent intent = new Intent(this, NewAIActivity.class);
                    intent.putExtra("openAIPage", true);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The grouping tab stays only when "groupingDatas" holds JSON with a non-empty
            // home.groups array. For example {"home":{"groups":[]}} removes it, and so do a
            // missing home or groups key and an empty stored string.
            if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("groupingDatas", "").equals("")) {
                JSONObject groupingData = new JSONObject(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("groupingDatas", ""));
                if (groupingData.has("home")) {

                    JSONObject home = groupingData.getJSONObject("home");
                    if (home.has("groups")) {
                        JSONArray groups = home.getJSONArray("groups");

                        if (!(groups.length() > 0)) {
                            if (isPhone) {

                                bottomNavigation.getMenu().removeItem(R.id.groupingFragment);
                            } else {

                                navigationView.getMenu().removeItem(R.id.groupingFragment);
                            }
                        }

                    } else {

                        if (isPhone) {
                            bottomNavigation.getMenu().removeItem(R.id.groupingFragment);
                        } else {
                            navigationView.getMenu().removeItem(R.id.groupingFragment);
                        }
                    }

                } else {

                    if (isPhone) {
                        bottomNavigation.getMenu().removeItem(R.id.groupingFragment);
                    } else {
                        navigationView.getMenu().removeItem(R.id.groupingFragment);
                    }
                }
            } else {

                if (isPhone) {
                    bottomNavigation.getMenu().removeItem(R.id.groupingFragment);
                } else {
                    navigationView.getMenu().removeItem(R.id.groupingFragment);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }





        try {
            AppEventsLogger.newLogger(this)
                    .logEvent("Reached_Mainactivity");
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Non-English users, and any of the listed packages in any language, lose the search item;
        // the switch then removes articleRead except for two packages in certain languages.
        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("en") || getPackageName().equals("com.recipes.cookingvideos") || getPackageName().equals("learn.instruments.free") || getPackageName().equals("korean.skin.care.face.routine") || getPackageName().equals("rstream.scarf.hijabs") || getPackageName().equals("learn.languages.free") || getPackageName().equals("songs.music.videos.stream") || getPackageName().equals("live.stream.games.esports") || getPackageName().equals("gameplay.guides.reviews.tips") || getPackageName().equals("sing.songs.learn.singing") || getPackageName().equals("violin.learning.lessons.beginners") || getPackageName().equals("comics.manga.reviews.toon") || getPackageName().equals("men.grooming.tips.skincare") || getPackageName().equals("manga.comics.music.toon") || getPackageName().equals("speak.spanish.learning.apps") || getPackageName().equals("learn.drawing.tattoos") || getPackageName().equals("outfit.planner.ideas.fashion") || getPackageName().equals("short.hairstyles.steps") || getPackageName().equals("diy.recycled.craft.ideas") || getPackageName().equals("cocktails.mixed.drinks") || getPackageName().equals("com.ixnonor.travel") || getPackageName().equals("watch.memes.funny.videos") || getPackageName().equals("book.summaries.read.novel") || getPackageName().equals("draw.anime.girl.ideas") || getPackageName().equals("car.racing.videos.bike") || getPackageName().equals("learn.draw.princess.step") || getPackageName().equals("speak.learn.french.apps") || getPackageName().equals("guided.meditation.for.work") || getPackageName().equals("app.guided.meditation.focus") || getPackageName().equals("com.ixnonor.booksummaries") || getPackageName().equals("speak.learn.korean.apps") || getPackageName().equals("ketorecipes.vegetarian") || getPackageName().equals("learn.magic.tricks") || getPackageName().equals("learn.japanese.language.speak") || getPackageName().equals("salad.recipes.weightloss") || getPackageName().equals("yoga.weightloss.workout") || getPackageName().equals("funny.animal.videos") || getPackageName().equals("healthy.recipes.mealplans") || getPackageName().equals("jump.rope.training") || getPackageName().equals("kitty.funny.cat.videos") || getPackageName().equals("dance.weightloss.workout") || getPackageName().equals("learn.english.speaking.today") || getPackageName().equals("tasty.cake.recipe.book") || getPackageName().equals("dance.workouts.cardio.aerobic") || getPackageName().equals("low.carb.weightloss.plan") || getPackageName().equals("aerobics.workout.weightloss") || getPackageName().equals("workout.for.women.female.fitness") || getPackageName().equals("com.ixnonor.crockpotrecipes") || getPackageName().equals("home.diy.idea") || getPackageName().equals("easyworkout.workoutforwomen.homegym.beginnerexercise") || getPackageName().equals("summaries.self.help.books") || getPackageName().equals("comics.toon.superheros.daily") || getPackageName().equals("draw.glow.mandalas") || getPackageName().equals("learn.crafts.diy.arts") || getPackageName().equals("com.ixnonor.lifehacks")) {
            try {
                if (isPhone) {
                    bottomNavigation.getMenu().removeItem(R.id.searchFragment2);
                } else {
                    navigationView.getMenu().removeItem(R.id.searchFragment2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                switch (getPackageName()) {
                    // This package is not in the list above, so it reaches the switch only for
                    // non-English users; it keeps articleRead in ar, ru, fr, es and pl.
                    case "com.ixnonor.ketorecipes":
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("ar") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("ru") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("fr") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("es") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("pl")) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.articleRead);
                            } else {
                                navigationView.getMenu().removeItem(R.id.articleRead);
                            }
                        }
                        break;
                    // Keeps articleRead only in ar, th and fr.
                    case "learn.all.anime.drawing":
                        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("ar") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("th") && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en").equals("fr")) {
                            if (isPhone) {
                                bottomNavigation.getMenu().removeItem(R.id.articleRead);
                            } else {
                                navigationView.getMenu().removeItem(R.id.articleRead);
                            }
                        }
                        break;
                    default:
                        if (isPhone) {
                            bottomNavigation.getMenu().removeItem(R.id.articleRead);
                        } else {
                            navigationView.getMenu().removeItem(R.id.articleRead);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opening from course selection forces the course tab on both menus.
        if (getIntent().getBooleanExtra("fromCourseSelect", false)) {
            bottomNavigation.setSelectedItemId(R.id.dietListFragment);
            this.navController.navigate(R.id.dietListFragment, null);
            navigationView.getMenu().findItem(R.id.dietListFragment).setChecked(true);
            this.navController.navigate(R.id.dietListFragment, null);
            Log.d("afawefaw", "inside bottom");
        }


        try {
            if (getIntent().getBooleanExtra("fromOneTimeNotifiacation", false)) {

                showOneTimeOffer = true;

            }
            if (getIntent().getBooleanExtra("fromOneTimeArticle", false)) {


                showOneTimeOffer = true;

            }
            if (getIntent().getBooleanExtra("fromPromoOneTime", false)) {

                showOneTimeOffer = true;

            }
            // Counted on every onCreate before the offer check, so the first launch sees 1.
            int count = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0);
            count = count + 1;
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("appOpenedtime", count).apply();
            // Needs a network, "introductoryshow" true and no "premiumapp". Because the block
            // below clears showOneTimeOffer whenever "introductoryshow" is set, only the first
            // MainActivity in a process, or one opened with one of the three offer extras, can get
            // here.
            if (showOneTimeOffer) {
                if (isNetworkConnected(this)) {
                    if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("introductoryshow", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("premiumapp", false)) {

                        Log.d("calendartime", "morning data is " + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) + " the data : " + getString(R.string.premium_discount));

                        // Given to the offer helper; restarts MainActivity in a new, cleared task
                        // and finishes this one even when the restart throws.
                        OneTimeOffer.RestartListener listener = new OneTimeOffer.RestartListener() {

                            @Override
                            public void onRestart(Context mContext) {
                                try {
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    finish();
                                }
                            }


                        };


                        // Given to the offer helper. When notification permission is granted it
                        // sets a daily RTC_WAKEUP alarm starting now that broadcasts to
                        // sendNotification. Reusing the same request code with FLAG_UPDATE_CURRENT
                        // yields the same PendingIntent, so scheduling again replaces the earlier
                        // alarm rather than adding another.
                        PremiumOneTime.NotificationListener mNotificationListener = new PremiumOneTime.NotificationListener() {
                            @Override
                            public void scheduleNotification() {

                                try {
                                    Log.d("calendartime", "sendOneTimeNotification is inside listener ");
                                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                                        Calendar calendar = Calendar.getInstance();
                                        Log.d("calendartime", "morning " + calendar.getTimeInMillis() + " , " + calendar.getTime());
                                        Intent onetimeIntent = new Intent(MainActivity.this, sendNotification.class);
                                        onetimeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        PendingIntent onetimeOneday = PendingIntent.getBroadcast(MainActivity.this, 106, onetimeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, onetimeOneday);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        };

                        try {
                            // the one-time offer is shown on the first two launches and on the fifth
                            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) < 3 || getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) == 5) {
                                Log.d("deeplinkCheck", "fromPromoOneTime- ontop appOpenedTime " + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0));
                                Intent i = new Intent(this, MainActivity.class);

                                // The listeners are registered with the helper before the offer
                                // screen is started.
                                OneTimeOfferHelper onetime = new OneTimeOfferHelper();
                                onetime.setListeners(getPackageName(), mNotificationListener, this, listener);

                                Intent mIntentOneTime = new Intent(this, PremiumOneTime.class);
                                mIntentOneTime.putExtra("packageId", "keto.weightloss.diet.plan");
                                // The source extras are forwarded so the offer screen can tell how
                                // it was reached.
                                if (getIntent().getBooleanExtra("fromOneTimeNotifiacation", false)) {
                                    mIntentOneTime.putExtra("fromOneTimeNotifiacation", true);
                                }
                                if (getIntent().getBooleanExtra("fromOneTimeArticle", false)) {
                                    mIntentOneTime.putExtra("fromOneTimeArticle", true);
                                }
                                startActivity(mIntentOneTime);

                                try {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));
                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                                    mFirebaseAnalytics.logEvent("oneTimeNotificationOpened", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            // Clears the static flag for the rest of the process whenever "introductoryshow" is
            // set.
            boolean isFreemium = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("introductoryshow", false);
            if (isFreemium) {

                showOneTimeOffer = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        packageNameValue = getPackageName();




        try {
            // "link" carries the URL that is routed at the end of onCreate.
            if (getIntent().hasExtra("link")) {

                deeplinkUrl = getIntent().getStringExtra("link");
            }
            Log.d("shareitems", deeplinkUrl + " is link ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getIntent().hasExtra("tag")) {
                String tagName = getIntent().getStringExtra("tag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // prefs is assigned here; the billing callbacks, fetches and SplashFetchTask started
            // after this line read it.
            prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // enablePendingPurchases lets pending purchases be delivered; they reach
            // handlePurchase, which shows a pending notice.
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Purchases and the premium price are queried only once the connection reports
                    // OK; a failed setup or a later disconnect is not retried here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        try {

                            queryPurchases();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            queryPremiumPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }






        try {


            createNotificationChannels();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Tracker mTracker = null;
        try {
            // The tracker comes from the application class; when that throws, null is passed to
            // AppHelper.
            mTracker = ((AnalyticsApplication) getApplication()).getTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            analytics = FirebaseAnalytics.getInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Created only once per activity instance.
            if (appHelper == null) {
                appHelper = new AppHelper(this, mTracker, analytics);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            appHelper.initialize();
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            fetchAppLanguages();
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            if (isNetworkConnected(this)) {

                // Course visibility is fetched when none is stored, otherwise at most once per
                // calendar day; the day seed is written before the request, so a failed request
                // waits until the next day.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("courseVisibility", "").equals("")) {
                    fetchCourseVisibility();
                } else {
                    Calendar c = Calendar.getInstance();
                    Date date = c.getTime();
                    String dateString = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date);
                    if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("CourseVisibleSeed", "").equals(dateString)) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("CourseVisibleSeed", dateString).apply();
                        fetchCourseVisibility();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            if (isNetworkConnected(this)) {

                // The first fetch also records "appInstalledDate" as the current time; afterwards
                // the list is refreshed at most once per calendar day, like course visibility.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("notificationListData", "").isEmpty()) {
                    fetchNotificationList();
                    Date installDate = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                    String installDateString = format.format(installDate);
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("appInstalledDate", installDateString).apply();
                } else {
                    Calendar c = Calendar.getInstance();
                    Date date = c.getTime();
                    String dateString = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date);
                    if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("NotificationListSeed", "").equals(dateString)) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("NotificationListSeed", dateString).apply();
                        fetchNotificationList();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            if (isNetworkConnected(this)) {

                // One package also fetches a second language list.
                if (getPackageName().equals("learn.dance.move.step")) {
                    fetchAerobicLanguages();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // Topic subscriptions run once, guarded by "subscribed": broadcast topics, a
            // package-and-language topic whose name is saved as "subscribedTopic", a SIM-country
            // topic and a topic id; the bare package topic is dropped. Nothing here resubscribes
            // after a later language change.
            if (!prefs.getBoolean("subscribed", false)) {
                FirebaseMessaging.getInstance().subscribeToTopic("all");
                FirebaseMessaging.getInstance().subscribeToTopic("apppromotion");
                FirebaseMessaging.getInstance().subscribeToTopic(getPackageName() + "_" + prefs.getString("languageset", "en"));
                prefs.edit().putString("subscribedTopic", getPackageName() + "_" + prefs.getString("languageset", "en")).apply();
                FirebaseMessaging.getInstance().unsubscribeFromTopic(getPackageName());
                // countryCode and topicId come from AppHelper, initialized above, so this block
                // must stay after that call.
                FirebaseMessaging.getInstance().subscribeToTopic("sim_" + AppHelper.countryCode);
                SharedPreferences.Editor edittor2 = prefs.edit();
                edittor2.putBoolean("subscribed", true);
                edittor2.apply();
                FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.topicId + "");

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // A direct query in addition to the one in the billing setup callback.
            queryPurchases();
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            AppHelper.logEvent("Main Activity", "started", "", true);
        } catch (Exception e) {
            e.printStackTrace();

        }


        try {
            getIntent().getStringExtra("home");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Notification links are matched in order and the first match wins: "/articles" is tested
        // before "/article/", so ".../article/42" reaches the later branch with id "42".
        try {
            if (deeplinkUrl != null && deeplinkUrl.contains("/articles")) {
                openArticle("", true);

                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationArticlesOpened", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (deeplinkUrl != null && deeplinkUrl.contains("/courses/")) {
                // Course links open the course tab only when the current language appears in
                // "courseLangs"; otherwise they open home.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("courseLangs", "").contains(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"))) {
                    bottomNavigation.setSelectedItemId(R.id.dietListFragment);
                    navigationView.getMenu().findItem(R.id.dietListFragment).setChecked(true);
                    this.navController.navigate(R.id.dietListFragment, null);
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationCourseOpened", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bottomNavigation.setSelectedItemId(R.id.newTrackHomeFragment);
                    navigationView.getMenu().findItem(R.id.newTrackHomeFragment).setChecked(true);
                    this.navController.navigate(R.id.newTrackHomeFragment, null);
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationHomePageOpened", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (deeplinkUrl != null && deeplinkUrl.contains("/homePage")) {

                bottomNavigation.setSelectedItemId(R.id.newTrackHomeFragment);
                navigationView.getMenu().findItem(R.id.newTrackHomeFragment).setChecked(true);
                this.navController.navigate(R.id.newTrackHomeFragment, null);
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationHomePageOpened", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (deeplinkUrl != null && deeplinkUrl.contains("/PageArticle")) {
                bottomNavigation.setSelectedItemId(R.id.articleRead);
                navigationView.getMenu().findItem(R.id.articleRead).setChecked(true);
                this.navController.navigate(R.id.articleRead, null);
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationArticlPageOpened", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (deeplinkUrl != null && deeplinkUrl.contains("/fullAppConsumable")) {
                // Shows the premium dialog, which logs its own event when shown.
                showPremiumDialog();

                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("fullAppConsumableDeeplink", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
 else if (deeplinkUrl != null && deeplinkUrl.contains("/article/")) {

                String id = "";
                try {
                    // The id is everything after the first "article/"; when nothing follows, split
                    // returns one element, the index throws, and the id stays empty.
                    id = deeplinkUrl.split("article/")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (id != null && !id.isEmpty()) {
                    openArticle(id, true);
                } else {
                    openArticle("", true);
                }
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationArticleOpened", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (deeplinkUrl != null && deeplinkUrl.contains("/hotAndNew")) {
                try {


                    Intent intent = new Intent(MainActivity.this, CommunityActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (deeplinkUrl != null && !deeplinkUrl.isEmpty() && deeplinkUrl.contains("links.example")) {


                if (deeplinkUrl.contains("/tags")) {
                    // Text after "/tags/" is decoded and opened as a tag list; with nothing after
                    // it the index throws and the outer catch ends routing.
                    String decodedResult = URLDecoder.decode(deeplinkUrl.split("/tags/")[1]);
                    showInterstitialThenOpen(decodedResult, decodedResult, true, true);

                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationTagsOpened", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean tag = false;
                    if (deeplinkUrl.contains("/category")) {
                        tag = false;
                        // Category links open as a category list with tag false.
                        String decodedResult = URLDecoder.decode(deeplinkUrl.split("/category/")[1]);
                        showInterstitialThenOpen(decodedResult, decodedResult, tag, true);

                        try {

                            Bundle bundle = new Bundle();
                            bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            mFirebaseAnalytics.logEvent("notificationCategoryOpened", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (deeplinkUrl.contains("/video")) {

                        try {

                            VideoData videoData = new VideoData();
                            // VideoData.parse reads the decoded segment; its code, title and
                            // channel are passed to the player fragment.
                            String decodedResult = URLDecoder.decode(deeplinkUrl.split("/video/")[1]);
                            videoData.parse(decodedResult);
                            Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                            intent.putExtra("playerfragment", true);
                            intent.putExtra("code", videoData.getCode());
                            intent.putExtra("title", videoData.getTitle());
                            intent.putExtra("channel", videoData.getChannel());
                            MainActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Other host links go through handleDeepLink with tag "push".
                        handleDeepLink(deeplinkUrl, "push", MainActivity.this);
                        try {

                            Bundle bundle = new Bundle();
                            bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            mFirebaseAnalytics.logEvent("notificationDeeplinkOpened", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (deeplinkUrl != null && deeplinkUrl.contains("http://cookbook.example/openurl2/")) {
                // Web-form openurl2 links are rewritten to the host inside handleDeepLink.
                handleDeepLink(deeplinkUrl, "", MainActivity.this);
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationDeeplinkOpened", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Log.d("total_appload", "" + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("total_appload", 1));
            // A startup popup is considered only when the launch did not come from the one-time
            // notification, the launch count is not 2 and no link was passed. Non-premium users
            // then get the premium dialog when "total_appload" is a multiple of 3 and
            // "showSevenDayFullAppConsumable" allows it: 6 shows it, 7 does not. Otherwise the
            // splash may be fetched.
            if (!getIntent().getBooleanExtra("fromOneTimeNotifiacation", false) && getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) != 2 && (deeplinkUrl == null || deeplinkUrl.isEmpty())) {
                if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false) && getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("total_appload", 1) % 3 == 0 && getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("showSevenDayFullAppConsumable", true)) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("fullAppPopupShowed", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showPremiumDialog();

                } else {

                    try {
                        // the splash dialog is fetched only once per process and only from the home tabs
                        switch (getPackageName()) {
                            // Cookbook package: newHome or babyLed counts as home.
                            case "baby.led.weaning.cookbook":
                                if (!splashShown && (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.babyLed || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.babyLed).isChecked())) {
                                    new SplashFetchTask().execute();
                                    splashShown = true;
                                }
                                break;
                            // These four packages count newHome or dietListFragment as home.
                            case "animedrawing.tutorial.stepbystep":
                            case "academy.learn.piano":
                            case "learn.crafts.diy.arts":
                            case "meditate.sleep.relax.app":
                                if (!splashShown && (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.dietListFragment || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked())) {
                                    new SplashFetchTask().execute();
                                    splashShown = true;
                                }
                                break;
                            // All other packages: only newHome.
                            default:
                                if (!splashShown && (bottomNavigation.getSelectedItemId() == R.id.newHome || navigationView.getMenu().findItem(R.id.newHome).isChecked())) {
                                    new SplashFetchTask().execute();
                                    splashShown = true;
                                }
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                Log.d("notshowingsplash", "true " + getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            String frag = getIntent().getStringExtra("fromCardView") != null ? getIntent().getStringExtra("fromCardView") : "";
            // Onboarding opens for non-premium users on even launch counts above 2, or when
            // reached from a premium notification card, unless the link targets "/PageArticle".
            // Counts 4 and 6 open it; 2, 3 and 5 do not.
            if (((getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) > 2 && getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("appOpenedtime", 0) % 2 == 0) || frag.equals("fromCardNotifyPremium")) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) && !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false) && !deeplinkUrl.contains("/PageArticle")) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getSimCountryIso returns a lowercase ISO code or an empty string. The check
                // below is a substring test, and an empty string is contained in any string, so a
                // device without a SIM takes the listed-country branch.
                String countryCodeValue = tm.getSimCountryIso();
                Intent intent = new Intent(this, OnBoardingMainActivity.class);

                Random rand = new Random();
                String countries = "us, fr, de, gb, pl, it, nl, ch, ca, au, be, in, es, br, mx, jp, ro";
                if (countries.contains(countryCodeValue)) {
                    // Listed countries: each of the three variants has an equal chance.
                    int randomNumber1 = rand.nextInt(3);
                    if (randomNumber1 == 0) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromOpenApp").apply();
                        intent.putExtra("fromCardView", "fromCardAlternate");
                    } else if (randomNumber1 == 1) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromNotifyPremium").apply();
                        intent.putExtra("fromCardView", "fromCardNotifyPremium");
                    } else {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromAlternate").apply();
                        intent.putExtra("fromCardView", "fromCardView");
                    }

                } else {

                    // Other countries: values 2 to 4, three in five, pick the notify-premium card;
                    // 0 and 1 get one in five each.
                    int randomNumber1 = rand.nextInt(5);



                    if (randomNumber1 == 0) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromAlternate").apply();
                        intent.putExtra("fromCardView", "fromCardAlternate");
                    } else if (randomNumber1 == 1) {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromNotifyPremium").apply();
                        intent.putExtra("fromCardView", "fromCardView");
                    } else {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromOpenApp").apply();
                        intent.putExtra("fromCardView", "fromCardNotifyPremium");
                    }
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the AppHelper session, resets SessionState.screenIndex to 1 and closes the billing
     * connection; each step has its own try, so one failure does not skip the rest.
     */
    @Override
	protected void onDestroy() {

        try {

            isDestroyed = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            appHelper.session.end();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SessionState.screenIndex = 1;

        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            billingClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Dismissing the splash here stops it from outliving the paused window, and isPaused stops a
     * late image load from showing it again.
     */
    @Override
	protected void onPause() {


        super.onPause();
        try {

            isPaused = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            if (splashDialog != null && splashDialog.isShowing()) {
                splashDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows a pending streak milestone dialog, returns from the onboarding tab to newHome, opens
     * premium onboarding once when "showPremium" is set, clears isPaused and resumes a started
     * in-app update.
     */
    @Override
	protected void onResume() {
        try {

            final String packageNameValue = getPackageName();
            if (!packageNameValue.equals("academy.learn.piano") && !packageNameValue.equals("learn.crafts.diy.arts") && !packageNameValue.equals("meditate.sleep.relax.app") && !packageNameValue.equals("animedrawing.tutorial.stepbystep")) {
                // "streakIncreased" is cleared before the milestone check, so a count that is not
                // a milestone, such as 4, consumes the flag without a dialog.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("streakIncreased", false)) {
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("streakIncreased", false).apply();
                    int streakCount = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("VideoStreakCount", 0);
                    List<Integer> streakList = Arrays.asList(
                            1,
                            2,
                            3,
                            5,
                            7,
                            10,
                            30,
                            45,
                            60,
                            90,
                            120,
                            180,
                            250,
                            300,
                            365
                    );
                    if (streakList.contains(streakCount)) {
                        // The milestone index picks both title and image file: a count of 7 has
                        // index 4, title "Lucky Streak Symphony" and image "5.png". Both lists
                        // must keep the same length and order.
                        int indexOfStreak = streakList.indexOf(streakCount);
                        List<String> imageNames = Arrays.asList(
                                "Radiant Beginnings",
                                "Joyful Success Duet",
                                "Triumphant Harmony",
                                "Ascending Bliss",
                                "Lucky Streak Symphony",
                                "Perfect Ten Euphoria",
                                "Marvelous Month Milestone",
                                "Fortune Flourish Fiesta",
                                "Endurance Odyssey of Joy",
                                "Quarter Quest Jubilation",
                                "Century of Cheerful Dedication",
                                "Half-Year Heroic Highs",
                                "Tenacious Trail of Happiness",
                                "Triple Century Jubilance",
                                "Yearlong Victory Voyage"
                        );
                        Dialog streakDialog = new StreakDialog(
                                MainActivity.this,
                                MainActivity.this,
                                imageNames.get(indexOfStreak), streakCount, (indexOfStreak + 1) + ".png"
                        );
                        streakDialog.create();
                        streakDialog.show();

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            isPhone = getResources().getBoolean(R.bool.is_phone);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The onboarding item opens another screen; coming back with it still selected moves
            // both menus and the controller to newHome.
            if (navigationView.getMenu().findItem(R.id.onBoardingMainActivity) != null && (bottomNavigation.getSelectedItemId() == R.id.onBoardingMainActivity || navigationView.getMenu().findItem(R.id.onBoardingMainActivity).isChecked())) {
                bottomNavigation.setSelectedItemId(R.id.newHome);
                navigationView.getMenu().findItem(R.id.newHome).setChecked(true);
                this.navController.navigate(R.id.newHome, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // One-shot flag, cleared before use, so the onboarding opens once each time it is set.
            if (prefs.getBoolean("showPremium", false)) {
                prefs.edit().putBoolean("showPremium", false).apply();
                openPremiumOnboarding(AppHelper.premiumProductId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        try {
            if (updateManager != null) {
                // Only set when onCreate started an update check for this version.
                updateManager.getAppUpdateInfo().addOnSuccessListener(info -> handleResumeUpdate(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
	protected void onStart() {
        super.onStart();
    }


    @Override
	protected void onStop() {

        super.onStop();
    }

    /**
     * Builds the splash URL on a background thread, then requests it with Ion from onPostExecute.
     * The callback picks a splash, stores the remote flags showAds, showAssistant and
     * showNewAndHot, and builds splashDialog, which is shown only after its image loads, on a home
     * tab, while not paused. Clicking it records the message so it is not offered again unless
     * marked unlimited.
     */
    public class SplashFetchTask extends AsyncTask<Void, Void, Void> {
        String splashUrl, message = "", type = "", url = "", inAppFragment = "", imageUrl = "", buttonText = "";
        String lastStatus = "0";

        Boolean shouldShow = false;

        SplashFetchTask() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                splashUrl = "https://splash.example/splash.php" + appHelper.getUrlParams(getApplicationContext());
                splashUrl = splashUrl + "&apppage=home";
                // "&pass=1" is added only on the very first launch; the flag is written here, on
                // the background thread.
                if (prefs.getBoolean("firstAppLaunch", true)) {
                    splashUrl = splashUrl + "&pass=1";
                    prefs.edit().putBoolean("firstAppLaunch", false).apply();
                }
            } catch (Exception e) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {


            try {
                Log.e("notshowingsplash", "url : " + splashUrl);
                Log.e("showads splash", "url : " + splashUrl);

                FutureCallback<JsonObject> futureCallback = new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(final Exception error, final JsonObject result) {

                        try {


                            Log.e("splash_url", "result : " + result);
                            JsonObject jsonObject = null;
                            try {
                                // pick the first splash not yet shown, or one marked unlimited
                                JsonArray splashes = result.getAsJsonArray("splashes");
                                for (int i = 0; i < splashes.size(); i++) {
                                    String message = null;
                                    try {
                                        message = splashes.get(i).getAsJsonObject().get("message").getAsString();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    String unlimited = null;
                                    try {
                                        unlimited = splashes.get(i).getAsJsonObject().get("unlimited").getAsString();
                                    } catch (Exception ex2) {
                                    }
                                    // The "messageSplash" history is a " | "-joined string of
                                    // clicked messages, tested by substring. A splash without a
                                    // message makes contains(null) throw, which drops to the catch
                                    // below and uses the single "splash" object instead.
                                    if (prefs.getString("messageSplash", "empty").contains(message) && (unlimited == null || !unlimited.equals("true"))) {

                                    } else {
                                        jsonObject = splashes.get(i).getAsJsonObject();
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Fallback for a response that carries a single "splash" object
                                // instead of a "splashes" array.
                                jsonObject = result.getAsJsonObject("splash");
                            }
                            if (jsonObject != null) {
                                try {
                                    message = jsonObject.get("message").getAsString();
                                    imageUrl = jsonObject.get("image").getAsString();
                                    buttonText = jsonObject.get("button").getAsString();
                                    lastStatus = "0";
                                    type = jsonObject.get("type").getAsString();
                                    try {
                                        JSONObject responseJson = new JSONObject(result.toString());
                                        boolean showAds = false;
                                        if (responseJson.has("showAds")) {
                                            showAds = responseJson.getBoolean("showAds");
                                        }
                                        // "showAds" defaults to false when the key is absent and
                                        // is forced false when "removeAdsPurchased" is set;
                                        // showInterstitialThenOpen reads it.
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("showAds", showAds).apply();
                                        boolean removeAdsPurchased = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("removeAdsPurchased", false);
                                        if (removeAdsPurchased) {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("showAds", false).apply();

                                        }
                                        Log.d("remoteCon", "3 showads: " + showAds);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        JSONObject responseJson = new JSONObject(result.toString());
                                        boolean showAssistant = false;
                                        if (responseJson.has("showAssistant")) {
                                            showAssistant = responseJson.getBoolean("showAssistant");
                                        }
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("showAssistant", showAssistant).apply();
                                        Log.d("remoteCon", "3 showAssistant: " + showAssistant);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONObject responseJson = new JSONObject(result.toString());
                                        // Unlike the other two flags, "showNewAndHot" defaults to
                                        // true when the key is absent.
                                        boolean showNewAndHot = true;
                                        if (responseJson.has("showNewAndHot")) {
                                            showNewAndHot = responseJson.getBoolean("showNewAndHot");
                                        }
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("showNewAndHot", showNewAndHot).apply();
                                        Log.d("remoteCon", "3 showNewAndHot: " + showNewAndHot);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                if (type.contains("http://cookbook.example/")) {
                                    type = type.replace("http://cookbook.example/", "links.example");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For "url" and "inapp" types the matching extra field is read, and
                            // the splash's "unlimited" value replaces unlimitedFlag, defaulting to
                            // "false".
                            if (type != null && !type.equals("null") && !type.isEmpty()) {
                                if (type.toLowerCase().equals("url")) {
                                    url = jsonObject.get("url").getAsString();
                                } else if (type.toLowerCase().equals("inapp")) {
                                    inAppFragment = jsonObject.get("fragment").getAsString();
                                }

                                try {
                                    unlimitedFlag = jsonObject.get("unlimited").getAsString();
                                } catch (Exception f) {
                                    unlimitedFlag = "false";
                                }

                            }
                            try {
                                // A message never clicked is shown; a clicked one only when
                                // unlimited. Closing with the X does not record the message, so
                                // that splash stays eligible on later launches.
                                if (prefs.getString("messageSplash", "empty").contains(message)) {
                                    if (unlimitedFlag != null && unlimitedFlag.equals("true")) {
                                        shouldShow = true;
                                    }
                                } else {
                                    shouldShow = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (shouldShow) {
                                try {

                                    splashDialog = new Dialog(MainActivity.this);
                                    try {
                                        splashDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    } catch (Exception e2222) {
                                        e2222.printStackTrace();
                                    }

                                    splashDialog.setCancelable(true);
                                    try {

                                        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    splashDialog.setContentView(R.layout.flash_dialog_new);
                                    ImageView flashButton = splashDialog.findViewById(R.id.flashButton);
                                    ImageView imageFlash = splashDialog.findViewById(R.id.imageFlash);
                                    TextView textFlash = splashDialog.findViewById(R.id.textFlash);
                                    TextView buttonTextId = splashDialog.findViewById(R.id.buttonText);

                                    ImageView flashClose = splashDialog.findViewById(R.id.flashClose);

                                    Typeface typeFacePackage = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                                    textFlash.setTypeface(typeFacePackage);
                                    textFlash.setText(message);
                                    buttonTextId.setText(buttonText);
                                    try {
                                        buttonTextId.setTypeface(loadRobotoTypeface(getApplicationContext()));
                                        textFlash.setTypeface(loadRobotoTypeface(getApplicationContext()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        imageFlash.setClipToOutline(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("splash_url", "resourse start image: " + imageUrl);
                                    // The dialog is shown only from the image success callback, so
                                    // a failed image load means it never appears.
                                    Picasso.get().load(imageUrl).into(imageFlash, new Callback() {
                                        @Override
                                        public void onError(Exception e) {
                                            Log.e("splash_url", "resourse failed");

                                        }

                                        @Override
                                        public void onSuccess() {
                                            try {
                                                Log.e("splash_url", "resourse ready");
                                                // The current tab is checked again before showing,
                                                // since the user may have left home while the image
                                                // loaded.
                                                if ((getPackageName().equals("academy.learn.piano") || getPackageName().equals("learn.crafts.diy.arts") || getPackageName().equals("meditate.sleep.relax.app") || getPackageName().equals("animedrawing.tutorial.stepbystep")) && (bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.dietListFragment || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.dietListFragment).isChecked()) && !isPaused) {
                                                    splashDialog.show();
                                                }
                                                if (getPackageName().equals("baby.led.weaning.cookbook")) {
                                                    if ((bottomNavigation.getSelectedItemId() == R.id.newHome || bottomNavigation.getSelectedItemId() == R.id.babyLed || navigationView.getMenu().findItem(R.id.newHome).isChecked() || navigationView.getMenu().findItem(R.id.babyLed).isChecked()) && !isPaused) {
                                                        splashDialog.show();
                                                    }
                                                } else if ((bottomNavigation.getSelectedItemId() == R.id.newHome || navigationView.getMenu().findItem(R.id.newHome).isChecked()) && !isPaused) {
                                                    splashDialog.show();
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            try {
                                                AppHelper.logEvent("Splash dialog shown", message, "AppVersion: " + appHelper.appVersion, false);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });
                                    Log.e("splash_url", "resourse end after image ");
                                    flashClose.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            try {
                                                splashDialog.cancel();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                AppHelper.logEvent("Splash dialog Cancelled", message, "AppVersion: " + appHelper.appVersion, false);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    View.OnClickListener imageClick = new View.OnClickListener() {
                                        public void onClick(View v) {
                                            try {
                                                // Appends the message to the clicked history that
                                                // the selection loop and shouldShow consult.
                                                prefs.edit().putString("messageSplash", prefs.getString("messageSplash", "empty") + " | " + message).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {

                                                try {
                                                    AppHelper.logEvent("Splash dialog clicked", message, "AppVersion: " + appHelper.appVersion, false);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // "display" only closes; "url" routes host links
                                                // through handleDeepLink and opens others
                                                // externally; "inapp" rewrites a second app scheme
                                                // to the host and routes it. Type matching ignores
                                                // case.
                                                if (type != null && !type.equals("null") && !type.isEmpty()) {
                                                    if (type.toLowerCase().equals("display")) {
                                                        try {
                                                            splashDialog.cancel();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else if (type.toLowerCase().equals("url")) {

                                                        if (url != null && url.contains("links.example")) {
                                                            MainActivity.this.handleDeepLink(url, "", MainActivity.this);
                                                        } else if (url != null && !url.isEmpty()) {
                                                            try {
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse(url));
                                                                startActivity(i);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                        splashDialog.cancel();
                                                    } else if (type.toLowerCase().equals("inapp")) {
                                                        if (inAppFragment != null && !inAppFragment.isEmpty()) {

                                                            if (inAppFragment.contains("camlinks://app")) {
                                                                inAppFragment = inAppFragment.replace("camlinks://app", "links.example");
                                                            }
                                                            if (inAppFragment.contains("links.example")) {
                                                                MainActivity.this.handleDeepLink(inAppFragment, "", MainActivity.this);
                                                            }

                                                            try {
                                                                splashDialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }


                                                        } else {
                                                            try {
                                                                splashDialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    };
                                    flashButton.setOnClickListener(imageClick);
                                    imageFlash.setOnClickListener(imageClick);


                                } catch (Exception e) {
                                    Log.e("splash_url", "resourse error: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            try {
                                ex.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                };

                // Uses a 60-second timeout and a header whose value comes from a string resource.
                Ion.with(getApplicationContext()).load(splashUrl).setTimeout(60000)
                        .setHeader("bolton", getString(R.string.colour))
                        .asJsonObject().setCallback(futureCallback);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Downloads the notification list and stores it as "notificationListData". On the first
     * successful download, while nothing was stored yet, it also enqueues hourly
     * OnboardingNotifications work.
     */
    public void fetchNotificationList() {
        try {
            String url = "https://notifications.example/api/notifications" + appHelper.getUrlParams(this);
            Log.d("OnboardingNotifications", "notification: " + url);
            appHelper.getHttpClient().get(MainActivity.this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    try {
                        String json = new String(response);

                        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("notificationListData", "").isEmpty()) {


                            Calendar now = Calendar.getInstance();


                            // first run starts at the next full hour, then repeats hourly
                            int minute = 0;
                            Calendar nextWeek = (Calendar) now.clone();
                            nextWeek.set(Calendar.MINUTE, minute);

                            nextWeek.set(Calendar.SECOND, 0);
                            nextWeek.set(Calendar.MILLISECOND, 0);


                            nextWeek.add(Calendar.HOUR_OF_DAY, 1);


                            // At 14:20:30 the target is 15:00:00, a delay of 39 minutes 30
                            // seconds, which toMinutes truncates to 39 minutes.
                            long initialDelay = nextWeek.getTimeInMillis() - now.getTimeInMillis();

                            long delayCheck = TimeUnit.MILLISECONDS.toMinutes(initialDelay);
                            Log.d("OnboardingNotifications", "delayCheck: " + delayCheck);
                            PeriodicWorkRequest workoutReminderRequest =
                                    new PeriodicWorkRequest.Builder(OnboardingNotifications.class, 1, TimeUnit.HOURS)
                                            .setInitialDelay(delayCheck, TimeUnit.MINUTES)
                                            .build();

                            // KEEP leaves an already queued job untouched, so another first-time
                            // download does not reset its schedule.
                            WorkManager.getInstance(getApplicationContext())
                                    .enqueueUniquePeriodicWork("OnboardingNotificationWork",
                                            ExistingPeriodicWorkPolicy.KEEP,
                                            workoutReminderRequest);
                        }
                        // Stored after the check above, so the empty-data test sees the state from
                        // before this response.
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("notificationListData", json).apply();
                        Log.d("afwefawe", "data is: " + json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the raw course-list response as "courseVisibility" without parsing; a failed request
     * leaves the old value.
     */
    public void fetchCourseVisibility() {
        try {
            String courseUrl = "https://console.example/app-console/get-learn-series-apps-list-api.php?appname=list" + appHelper.getBasicParams(this);
            String url = courseUrl + "&appname=list";
            Log.d("afwefawe", "courses: " + url);
            appHelper.getHttpClient().get(MainActivity.this, url, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String json = new String(response);

                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("courseVisibility", json).apply();
                        Log.d("afwefawe", "data is: " + json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acknowledges each purchased item not yet acknowledged, then reacts by product id: "premium"
     * ids without "article" or "assistant" show a welcome dialog, "article" ids unlock articles,
     * "unlockappfull" ids go to onboarding. Any non-empty id without "article" then sets premium.
     * A pending purchase only shows a notice.
     */
    void handlePurchase(Purchase purchase) {
        try {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Play refunds one-time purchases not acknowledged within three days, so this
                    // runs for every purchased item regardless of product.
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
                }
                String productId = purchase.getProducts().get(0);
                // Checked before the "unlockappfull" branch, so an id containing both words takes
                // this one.
                if (productId != null && productId.contains("premium") && !productId.contains("article") && !productId.contains("assistant")) {
                    try {
                        if (!AppHelper.isPremium) {
                            AppHelper.isPremium = true;
                            // Shown only when the in-memory flag flips from false; its OK button
                            // restarts MainActivity with CLEAR_TOP and NEW_TASK.
                            new AlertDialog.Builder(this)
                                    .setCancelable(false)
                                    .setTitle(R.string.welcome_premium)
                                    .setMessage(R.string.welcome_premium_message)
                                    .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                AppHelper.isPremium = true;
                                                prefs.edit().putBoolean("premiumapp", true).apply();
                                                Intent intent = new Intent(
                                                        MainActivity.this,
                                                        MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                                intent.putExtra("target", "none");
                                                finish();
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    }).create().show();


                        }
                        AppHelper.isPremium = true;
                        prefs.edit().putBoolean("premiumapp", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (productId != null && productId.contains("article")) {

                    Dialog dialog = new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(R.string.congrats)
                            .setMessage(getString(R.string.all_articles_unlocked))
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    try {
                                        Intent intent = new Intent(
                                                MainActivity.this,
                                                SplashScreen.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                        intent.putExtra("target", "none");
                                        // Passes "links.example/PageArticle" as the "link" extra
                                        // to SplashScreen.
                                        intent.putExtra("link", "links.example/PageArticle");
                                        finish();

                                        MainActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create();
                    dialog.show();
                } else if (productId != null && productId.contains("unlockappfull")) {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(R.string.welcome_premium)
                            .setMessage(getString(R.string.welcome_premium_message))
                            .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    try {
                                        Intent intent = new Intent(
                                                MainActivity.this,
                                                OnBoardingMainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                        intent.putExtra("target", "none");
                                        finish();
                                        MainActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create();
                    dialog.show();
                }
                // Also covers "assistant" ids, which got no dialog above.
                if (productId != null && !productId.isEmpty() && !productId.contains("article")) {

                    try {
                        AppHelper.isPremium = true;
                        prefs.edit().putBoolean("premiumapp", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AppHelper.logEvent("Premium purchased", AppHelper.countryCode, "PREMIUM", false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // Nothing is stored for a pending purchase; only this notice is shown.
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("Sorry, Your purchase is still pending")
                        .setMessage("Please complete the steps mentioned by Google Play or wait for some time, Your purchase will get activated once its marked as complete by Google play. Please contact Google Play team for further support.")
                        .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts as true, so a failed lookup reports connected; only a missing or disconnected active
     * network returns false. Uses the older NetworkInfo API.
     */
    public boolean isNetworkConnected(Context context) {

        boolean connected = true;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            connected = activeNetwork != null && activeNetwork.isConnected();
            if (!connected) {


                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;

    }


}
