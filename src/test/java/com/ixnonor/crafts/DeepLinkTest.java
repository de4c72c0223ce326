/*
 * Robolectric tests for how MainActivity routes links: links given at launch as SplashScreen's
 * link extra, links passed to handleDeepLink on a running screen, an applinks view intent, sharing
 * to named platforms or through a chooser, and opening articles and video lists. The opened helper
 * reduces each outcome to one string, naming the next started activity or action with its extras
 * in sorted key order, or else the current navigation tab. This lets whole tables of links and
 * results be compared with one assertEquals on two insertion-ordered maps, so a failure shows
 * every link's result at once.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.ixnonor.crafts.activity.InterstitialAdCallback;
import com.ixnonor.crafts.activity.MainActivity;
import com.makeup.eye.R;

import helpers.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Issue 4: links MainActivity understands, sharing, articles and video lists. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void newProcess() {
        // Statics such as premium state and the interstitial flag outlive a test, so each test
        // starts from new-process values; preferences carry over, which is why start writes its
        // own.
        AppRun.newProcess();
    }

    /** Starts the main screen from the launcher with the link, as its first start of the day. */
    private static MainActivity start(String link) {
        // appOpenedtime 0 makes every launch a first start, and appOpened marks the app as opened
        // before, so each link in a table starts from the same state.
        AppRun.prefs().edit().putBoolean("appOpened", true).putInt("appOpenedtime", 0).apply();
        // launch copies the given intent's extras onto the launcher intent, which is how the link
        // reaches SplashScreen as the link extra.
        return (MainActivity) AppRun.launch(link == null ? null : new Intent().putExtra("link", link));
    }

    /** What the screen opened next (class or action, then extras), else the tab it shows. */
    private static String opened(MainActivity main) {
        // One second of looper time is run first so that delayed starts are queued before the
        // queue is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the first queued start is read, so callers drain the queue first; cutting
        // "android.intent." turns android.intent.action.VIEW into action.VIEW.
        return next != null ? text(next).replace("android.intent.", "")
                : "tab " + main.getResources().getResourceEntryName(main.navController.getCurrentDestinationId());
    }

    private static String text(Object o) {
        if (o instanceof Intent) {
            Intent i = (Intent) o;
            // With a component, the simple class name is used; without one, the action, data and
            // target package, such as "action.SEND null com.whatsapp" for a share that has no
            // data.
            return (i.getComponent() != null ? i.getComponent().getClassName().replaceAll(".*\\.", "")
                    : i.getAction() + " " + i.getData() + " " + i.getPackage()) + text(i.getExtras());
        }
        if (o instanceof Bundle) {
            Bundle b = (Bundle) o;
            // A TreeSet sorts the keys so the output does not depend on bundle order, and values
            // recurse so nested bundles print inline: {push=true, id=42} prints " id=42
            // push=true".
            return new TreeSet<>(b.keySet()).stream().map(k -> " " + k + "=" + text(b.get(k))).collect(Collectors.joining());
        }
        return o == null ? "" : String.valueOf(o);
    }

    private static void drain(Activity a) {
        // Empties the started-activity queue so that opened sees only what the next call starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void launchLinksOpenWhatTheyName() {
        BillingStore.register(new ProductDetails("rstream_premium__iap_ios3",
                new ProductDetails.OneTimePurchaseOfferDetails("$9.99", 9_990_000L), null), "inapp");
        // Video links carry a URL-encoded JSON object whose code, title and channel become the
        // player screen's extras.
        String video = URLEncoder.encode("{\"code\":\"v1\",\"title\":\"Wing liner\",\"channel\":\"Ann\"}", StandardCharsets.UTF_8);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("links.example/articles", "SecondMainActivity articlefragment=true id= push=true");
        expected.put("links.example/article/42", "SecondMainActivity articlefragment=true id=42 push=true");
        // Course and home links both land on the home tab here; a course link picks the diet list
        // tab only once courseLangs is set, as checked below.
        expected.put("links.example/courses/7", "tab newTrackHomeFragment");
        expected.put("links.example/homePage", "tab newTrackHomeFragment");
        expected.put("links.example/PageArticle", "tab articleRead");
        expected.put("links.example/hotAndNew", "CommunityActivity");
        // %20 in a tag is decoded, and a tags link sets tag=true where a category link sets
        // tag=false.
        expected.put("links.example/tags/wing%20liner", "SecondMainActivity code=wing liner name=wing liner sliding=true tag=true videofragment=true");
        expected.put("links.example/category/smoky", "SecondMainActivity code=smoky name=smoky sliding=true tag=false videofragment=true");
        expected.put("links.example/video/" + video, "SecondMainActivity channel=Ann code=v1 playerfragment=true title=Wing liner");
        expected.put("links.example/openurlexternally/https://w.example/r", "action.VIEW https://w.example/r null");
        Map<String, String> seen = new LinkedHashMap<>();
        for (String link : expected.keySet()) {
            // Every link gets its own launch, and its result goes into a map in the same order as
            // expected.
            seen.put(link, opened(start(link)));
        }
        assertEquals(expected, seen);

        // With courseLangs set, the same course link opens the diet list tab instead of the home
        // tab.
        AppRun.prefs().edit().putString("courseLangs", "en,fr").apply();
        assertEquals("tab dietListFragment", opened(start("links.example/courses/7")));
        // The full-app link opens a dialog rather than a screen; it is found as the latest dialog
        // and recognised by its premium card view.
        start("links.example/fullAppConsumable");
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing() && premium.findViewById(R.id.premiumcardview) != null);
    }

    /** Launch links handed to handleDeepLink open screens from the main screen; old cookbook links keep their route. */
    @Test
    public void launchWebLinksOpenWebPage() {
        // The openurl launch link takes the title push, the openurl2 link on another host takes
        // AppHelper.appTitle, and both pass params=true.
        assertEquals("MainActivity args= params=true title=push url=https://w.example/p fragment=webview",
                opened(start("links.example/openurl/https://w.example/p")));
        assertEquals("MainActivity args= params=true title=" + AppHelper.appTitle + " url=https://w.example/q fragment=webview",
                opened(start("http://cookbook.example/openurl2/https://w.example/q")));
    }

    @Test
    public void appLinkOpensPrivacyPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("applinks://app/privacyPage"));
        assertEquals(MainActivity.class.getName(), AppRun.app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view.setClass(AppRun.app(), MainActivity.class)).setup().get();
        assertEquals("PrivacyAndTerms privacy=privacy", opened(main));
    }

    @Test
    public void handleDeepLinkFollowsEachRoute() {
        // One running screen handles every link, and the queue is drained before each link so that
        // opened sees only that link's result.
        MainActivity main = start(null);
        Map<String, String> expected = new LinkedHashMap<>();
        // Only the referral link passes a title, Invite, which becomes the webview title; the
        // others pass an empty one.
        expected.put("links.example/referralurl/https://r.example/a", "MainActivity args= params=true referal=true title=Invite url=https://r.example/a fragment=webview");
        expected.put("links.example/share/whatsapp/Try this", "action.SEND null com.whatsapp extra.TEXT=Try this");
        // Path beyond what a route reads is ignored: category/smoky/1 opens smoky and article/42/x
        // opens article 42.
        expected.put("links.example/category/smoky/1", "SecondMainActivity code=smoky name=smoky sliding=true tag=false videofragment=true");
        expected.put("links.example/article/42/x", "SecondMainActivity articlefragment=true id=42 push=false");
        expected.put("applinks://app/articles", "SecondMainActivity articlefragment=true id= push=false");
        expected.put("links.example/buypremium", "OnBoardingMainActivity fromCardView=fromCardView");
        // In an openurl link, catdisplayname becomes the title, decoded to Eye Looks; in an
        // openurl2 link, #noparams gives params=false and the title Eye Makeup.
        expected.put("links.example/openurl/https://w.example/p?catdisplayname=Eye%20Looks",
                "MainActivity args= params=true title=Eye Looks url=https://w.example/p?catdisplayname=Eye%20Looks fragment=webview");
        expected.put("links.example/openurl2/https://w.example/q#noparams", "MainActivity args= params=false title=Eye Makeup url=https://w.example/q#noparams fragment=webview");
        expected.put("links.example/openurlexternally/https://w.example/r", "action.VIEW https://w.example/r null");
        // review opens the market page for the package, and a link on no known route, on the link
        // host or another host, opens as a plain VIEW.
        expected.put("links.example/review", "action.VIEW market://details?id=com.makeup.eye null");
        expected.put("links.example/feedback", "MainActivity args= feedback=true title=Feedback url= fragment=webview");
        expected.put("links.example/elsewhere", "action.VIEW links.example/elsewhere null");
        expected.put("https://other.example/x", "action.VIEW https://other.example/x null");
        expected.put("links.example/goback", "tab newTrackHomeFragment");
        Map<String, String> seen = new LinkedHashMap<>();
        for (String link : expected.keySet()) {
            drain(main);
            main.handleDeepLink(link, link.contains("referral") ? "Invite" : "", main);
            seen.put(link, opened(main));
        }
        assertEquals(expected, seen);
        // The buypremium link records BuyPremiumIntentMainActivity as the place a purchase came
        // from.
        assertEquals("BuyPremiumIntentMainActivity", AppRun.prefs().getString("PremiumBuyFrom", ""));

        // The full-app link hands its product to the purchase helper, whose log line names the
        // entry point and the product id.
        main.handleDeepLink("links.example/fullAppConsumable", "", main);
        assertTrue(ShadowLog.getLogsForTag("ConsumablePurchase").stream().anyMatch(l -> l.msg.equals("fullAppConsumable: unlockappfull_7_iap_ios4")));
    }

    @Test
    public void linksWithoutTheirPartOpenNothing() {
        MainActivity main = start(null);
        drain(main);
        // Each link ends at or before the part its route reads (share/whatsapp has no text,
        // category/smoky no further segment); none of them opens a screen, and the tab stays
        // newHome.
        for (String link : new String[]{"links.example/referralurl/", "links.example/share/", "links.example/share/whatsapp",
                "links.example/category/smoky", "links.example/article/", "links.example/openurl/", "links.example/openurl2/",
                "links.example/openurlexternally/"}) {
            main.handleDeepLink(link, "", main);
            assertEquals(link, "tab newHome", opened(main));
        }
    }

    @Test
    public void shareToPlatformUsesEachPlatformsPackage() {
        MainActivity main = start(null);
        drain(main);
        // Platform names and packages, read two at a time; each named platform gets a SEND intent
        // aimed at its package, with the text as EXTRA_TEXT.
        String[] pairs = ("whatsapp com.whatsapp facebook com.facebook.katana instagram com.instagram.android messenger com.facebook.orca"
                + " line jp.naver.line.android wechat com.tencent.mm telegram org.telegram.messenger viber com.viber.voip"
                + " imo com.imo.android.imoim snapchat com.snapchat.android hangout com.google.android.talk skype com.skype.raider"
                + " BBM com.bbm tumbler com.tumblr twitter com.twitter.android kick kik.android pinterest com.pinterest"
                + " vk com.vkontakte.android flicker com.yahoo.mobile.client.android.flickr plus com.google.android.apps.plus"
                + " gmail com.google.android.gm").split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            MainActivity.shareToPlatform(main, pairs[i], "hi");
            assertEquals("action.SEND null " + pairs[i + 1] + " extra.TEXT=hi", opened(main));
        }
    }

    @Test
    public void otherPlatformsShareThroughTheOrderedChooser() {
        MainActivity main = start(null);
        drain(main);
        // Five targets are registered for plain-text SEND, in an order the chooser changes.
        for (String pkg : new String[]{"com.other.app", "com.google.android.gm", "com.whatsapp", "org.bluetooth.share", "com.riatech.x"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        MainActivity.shareToPlatform(main, "all", "hi");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER + " Share with friends", chooser.getAction() + " " + chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The bluetooth target becomes the chooser's main intent, while the other targets go to
        // the initial intents.
        assertEquals("org.bluetooth.share hi", first.getComponent().getPackageName() + " " + first.getStringExtra(Intent.EXTRA_TEXT));
        StringBuilder rest = new StringBuilder();
        for (Parcelable p : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            Intent i = (Intent) p;
            rest.append(i.getComponent().getPackageName()).append(' ').append(i.getType()).append(' ').append(i.getStringExtra(Intent.EXTRA_SUBJECT)).append(';');
        }
        // com.riatech.x is left out, and Gmail moves after the others with type message/rfc822 and
        // a subject, while the rest keep text/plain and no subject.
        assertEquals("com.other.app text/plain null;com.whatsapp text/plain null;com.google.android.gm message/rfc822 Check out this app;", rest.toString());
    }

    @Test
    public void articleAndVideoListOpenWithTheirExtras() {
        MainActivity main = start(null);
        drain(main);
        // openArticle sets the static interstitial flag before it opens the article.
        main.openArticle("a1", false);
        assertTrue(MainActivity.interstitialRequested);
        assertEquals("SecondMainActivity articlefragment=true id=a1 push=false", opened(main));
        // showInterstitialThenOpen clears the flag and opens the video list; its first boolean
        // becomes the tag extra.
        main.showInterstitialThenOpen("c1", "Cat eye", true, false);
        assertFalse(MainActivity.interstitialRequested);
        assertEquals("SecondMainActivity code=c1 name=Cat eye sliding=true tag=true videofragment=true", opened(main));
        // Dismissing the ad through its callback opens the list the callback was made for, with
        // the same extras.
        new InterstitialAdCallback(main, "c2", "Smoky", false, true).onAdDismissedFullScreenContent();
        assertEquals("SecondMainActivity code=c2 name=Smoky sliding=true tag=false videofragment=true", opened(main));
    }

    @Test
    public void logEventRecordsThroughBothAnalytics() {
        start(null);
        // One start logs to Tracker as "category / action / label" and to FirebaseAnalytics with
        // the action and label in a bundle; the empty label leaves nothing after the last
        // separator.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals("Main Activity / started / ")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("Main Activity {action=started, label=}")));
    }
}
