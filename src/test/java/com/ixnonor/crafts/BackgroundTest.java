/*
 * Robolectric tests that start the main screen the way the launcher does and check what it does in
 * the background: reminder notifications and their timing, when the one-time offer opens, the
 * alarm that closing it sets, the splash dialog, which server answers get stored and the redirect
 * to onboarding. Each test begins from new-process statics through AppRun.newProcess, while
 * preferences carry over and are set by each test as needed. Server answers are registered through
 * AppRun.answer before the start, because the app fetches them while it starts. Results are read
 * through small helpers: started empties the queue of started screens, posted renders a
 * notification as one comparable string, and logs collects log messages by tag.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.aravind.onetimepurchase.PremiumOneTime;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.makeup.eye.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Issue 8: reminders, the one-time offer, the splash dialog and what the app fetches. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Points at the private preferences file named after the package, the one the app reads, so
     * edits made here are what the app sees on its next start.
     */
    private final SharedPreferences prefs = AppRun.prefs();

    @Before
    public void newProcess() {
        // Statics outlive a test within one run, so they are put back before each test; Probe.ran
        // is reset as well because it is a static that the reminders test expects to stay false.
        AppRun.newProcess();
        Probe.ran = false;
    }

    /** Work under an onboarding tag, which the main screen cancels. */
    public static class Probe extends androidx.work.Worker {
        /**
         * Static so that a test can tell whether any Probe worker ran without holding a worker
         * instance.
         */
        static boolean ran;

        public Probe(Context c) {
            super(c);
        }

        @Override
        public void doWork() {
            // A true value here means a tagged request survived the main screen's start and
            // reached the end of its delay.
            ran = true;
        }
    }

    private MainActivity start() {
        // Set before launch so the app starts as one that has been opened before; launch runs
        // SplashScreen and follows it to the screen it started, which these tests expect to be
        // MainActivity.
        prefs.edit().putBoolean("appOpened", true).apply();
        return (MainActivity) AppRun.launch(null);
    }

    /** The first screen of that type started, dropping all started so far. */
    private static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // Reads the queue until it is empty, so later calls see only screens started after this
        // one, and keeps only the first match: for a queue [A, Offer, Offer] it returns the first
        // Offer and leaves nothing queued.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found = i;
            }
        }
        return found;
    }

    private static NotificationManager notes() {
        return AppRun.app().getSystemService(NotificationManager.class);
    }

    /** Title, text and the tap's screen and extras of notification id, or null. */
    private static String posted(int id) {
        Notification n = shadowOf(notes()).getNotification(id);
        // contentIntent is a PendingIntent; the shadow returns the Intent it wraps, so the string
        // names the screen a tap opens along with its extras.
        Intent tap = n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
        // The regex drops everything up to the last dot, so
        // com.ixnonor.crafts.activity.MainActivity becomes MainActivity; extras print as
        // Bundle[{...}], or as null when there are none.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " / " + tap.getComponent().getClassName().replaceAll(".*\\.", "") + " " + tap.getExtras();
    }

    private static List<String> logs(String tag) {
        // ShadowLog keeps every log call made during the test; only the message text is kept, so
        // assertions can use contains.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void remindersAreScheduledAndPosted() throws Exception {
        // The list is served before the start so the fetch made at launch gets two entries, each
        // of which carries its link as an extra back into MainActivity.
        AppRun.answer("notifications.example/api/notifications", ("[{\"title\":\"T1\",\"message\":\"M1\",\"link\":\"links.example/articles\"},"
                + "{\"title\":\"T2\",\"message\":\"M2\",\"link\":\"links.example/homePage\"}]").getBytes());
        // The streak of 4 appears in the text of notification 103 checked below.
        prefs.edit().putInt("VideoStreakCount", 4).apply();
        // Three delayed works under the tags the main screen cancels; any that survived would set
        // Probe.ran once the looper passes its one-minute delay.
        for (String tag : new String[]{"NotBuyLastPageIntro", "NotBuyLastPageHome", "notEnterLastPage"}) {
            WorkManager.getInstance(AppRun.app()).enqueue(new OneTimeWorkRequest.Builder(Probe.class).setInitialDelay(1, TimeUnit.MINUTES).addTag(tag).build());
        }
        start();
        assertNotNull(notes().getNotificationChannel("BeautyTips"));
        assertNotNull(notes().getNotificationChannel("Others"));
        // The fetch answers on a background thread; the hourly posts only have entries to show
        // once the list is stored in notificationListData.
        AppRun.waitFor(() -> !prefs.getString("notificationListData", "").isEmpty());

        prefs.edit().putBoolean("notification", false).apply(); // an entry not posted stays unsent
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertNull(posted(104));
        prefs.edit().putBoolean("notification", true).apply();
        // One more hour reaches the first hourly slot; because nothing was posted while the
        // preference was off, the first entry, T1, is still the next one rather than T2.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertEquals("T1 / M1 / MainActivity Bundle[{link=links.example/articles}]", posted(104));
        // Each further hour posts the next list entry under the same id 104, which replaces the
        // one before it.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertEquals("T2 / M2 / MainActivity Bundle[{link=links.example/homePage}]", posted(104));
        // A day later, the premium reminder (101) and the streak reminder (103) are up; the streak
        // reminder carries no extras, so its tap intent prints null.
        ShadowLooper.idleMainLooper(1, TimeUnit.DAYS);
        String premium = "Your premium trial is waiting / Unlock every lesson and tutorial today. / MainActivity Bundle[{fromEnterPremiumHome=true}]";
        assertEquals(premium, posted(101));
        assertEquals("Keep your streak going / Watch a video today to keep your 4 day streak. / MainActivity null", posted(103));
        // After clearing, a second day brings back only the premium reminder; the assertions show
        // that the streak and list notifications are not posted again.
        notes().cancelAll();
        ShadowLooper.idleMainLooper(1, TimeUnit.DAYS);
        assertEquals(premium, posted(101));
        assertNull(posted(103));
        assertNull(posted(104));
        // The tagged probes, whose one-minute delay passed long ago, never ran.
        assertFalse(Probe.ran);
    }

    @Test
    public void oneTimeOfferOpensOnFirstTwoStartsAndFifthOnly() {
        // Set once for all six starts; the preference survives newProcess, which puts back only
        // statics.
        prefs.edit().putBoolean("introductoryshow", true).apply();
        StringBuilder offered = new StringBuilder();
        // Each of six starts runs in new-process statics while the start count in appOpenedtime
        // keeps growing; the number of each start that opened the offer is appended, so "125"
        // means starts 1, 2 and 5.
        for (int n = 1; n <= 6; n++) {
            AppRun.newProcess();
            offered.append(started(start(), PremiumOneTime.class) != null ? n : "");
        }
        assertEquals("125", offered.toString());

        AppRun.newProcess();
        // Resetting the count to 0 makes the next start a first start, which opened the offer
        // above; with no active network it must not open it.
        prefs.edit().putInt("appOpenedtime", 0).apply();
        shadowOf(AppRun.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull("offline", started(start(), PremiumOneTime.class));
    }

    @Test
    public void closingTheOfferSetsTheReminderAlarmAndRestarts() {
        // Granted so the reminder notification may be posted on platform levels that ask for this
        // permission.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("introductoryshow", true).apply();
        MainActivity main = start();
        Intent offer = started(main, PremiumOneTime.class);
        // The offer screen is built by hand from the queued intent, because started only returns
        // the intent.
        PremiumOneTime screen = Robolectric.buildActivity(PremiumOneTime.class, offer).setup().get();
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertNotNull(started(main, MainActivity.class));
        assertTrue(main.isFinishing());

        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Closing sets an alarm that repeats once a day; firing it by hand runs its receiver, and
        // idling lets that receiver post notification 106.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        AppRun.idle();
        assertEquals("A one-time offer for you / Premium at a special price, for a short time. / MainActivity Bundle[{fromOneTimeNotifiacation=true}]", posted(106));

        Intent tap = shadowOf(shadowOf(notes()).getNotification(106).contentIntent).getSavedIntent();
        // A MainActivity built from the notification's tap intent opens the offer again and passes
        // the notification flag on to PremiumOneTime.
        MainActivity fromTap = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertTrue(started(fromTap, PremiumOneTime.class).getBooleanExtra("fromOneTimeNotifiacation", false));
    }

    @Test
    public void promoOneTimeLinkRestartsAndResetsTheStartCount() {
        // The count starts at 6; the promo start writes 2 and keeps 6 in TempAppOpenedtime, then
        // the restarted screen carrying fromPromoOneTime counts 6 + 1 = 7 and writes the temp
        // value back as 0.
        prefs.edit().putInt("appOpenedtime", 6).apply();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("applinks://app/promoOneTime")).setClass(AppRun.app(), MainActivity.class);
        MainActivity promo = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        assertTrue(promo.isFinishing());
        assertEquals("2 6", prefs.getInt("appOpenedtime", 0) + " " + prefs.getInt("TempAppOpenedtime", 0));
        Intent again = started(promo, MainActivity.class);
        assertTrue(again.getBooleanExtra("fromPromoOneTime", false));
        Robolectric.buildActivity(MainActivity.class, again).setup();
        // The default of -1 tells a stored 0 from a removed key, so this checks that the temp
        // value is written as 0.
        assertEquals("7 0", prefs.getInt("appOpenedtime", 0) + " " + prefs.getInt("TempAppOpenedtime", -1));
    }

    /**
     * Every splash below points its image at img.example/s.png, which answers with a PNG from the
     * app's assets so the dialog gets a real drawable; the three flags in the answer are stored as
     * preferences.
     */
    private static void answerSplash(String splashes) throws Exception {
        AppRun.answer("img.example/s.png", Files.readAllBytes(Paths.get("src/main/assets/1.png")));
        AppRun.answer("splash.example/splash.php", ("{\"splashes\":[" + splashes + "],\"showAds\":true,\"showAssistant\":true,\"showNewAndHot\":false}").getBytes());
    }

    private MainActivity startWithSplash() {
        MainActivity main = start();
        // The splash list arrives on a background thread, so the dialog exists only after the
        // answer; waitFor idles until the dialog is showing.
        AppRun.waitFor(() -> main.splashDialog != null && main.splashDialog.isShowing());
        return main;
    }

    @Test
    public void splashDialogShowsFirstUnseenSplashAndFollowsItsTap() throws Exception {
        answerSplash("{\"message\":\"Seen\",\"image\":\"https://img.example/s.png\",\"button\":\"Go\",\"type\":\"display\"},"
                + "{\"message\":\"New looks\",\"image\":\"https://img.example/s.png\",\"button\":\"Open\",\"type\":\"inapp\",\"fragment\":\"links.example/articles\"}");
        // messageSplash lists the messages already shown, separated by " | "; because Seen is
        // listed, the first splash is skipped and New looks is shown.
        prefs.edit().putString("messageSplash", "empty | Seen").apply();
        MainActivity main = startWithSplash();
        Dialog dialog = main.splashDialog;
        assertEquals("New looks", ((TextView) dialog.findViewById(R.id.textFlash)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.buttonText)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imageFlash)).getDrawable());
        assertEquals("true true false", prefs.getBoolean("showAds", false) + " " + prefs.getBoolean("showAssistant", false) + " " + prefs.getBoolean("showNewAndHot", true));

        // A tap on the image closes the dialog and appends the message to the list of those seen;
        // the inapp splash then opens SecondMainActivity for its articles link, whose id is empty.
        dialog.findViewById(R.id.imageFlash).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("empty | Seen | New looks", prefs.getString("messageSplash", ""));
        // The started screens are read only after one second of looper time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", started(main, com.ixnonor.crafts.activity.SecondMainActivity.class).getStringExtra("id"));
    }

    @Test
    public void unlimitedSplashShowsAgainOpensItsUrlAndCloses() throws Exception {
        String sale = "{\"message\":\"Sale\",\"image\":\"https://img.example/s.png\",\"button\":\"Go\",\"type\":\"url\",\"url\":\"https://w.example/sale\",\"unlimited\":\"true\"}";
        answerSplash(sale);
        // Sale is already in the list of seen messages, yet it shows again because the splash is
        // unlimited.
        prefs.edit().putString("messageSplash", "empty | Sale").apply();
        MainActivity main = startWithSplash();
        // The button of a url splash closes the dialog and starts a VIEW intent on the splash's
        // url.
        main.splashDialog.findViewById(R.id.flashButton).performClick();
        assertFalse(main.splashDialog.isShowing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://w.example/sale", view.getAction() + " " + view.getData());

        AppRun.newProcess();
        answerSplash(sale);
        // The count is reset to 0 so this start, like the one above, counts as a first start.
        prefs.edit().putInt("appOpenedtime", 0).apply();
        main = startWithSplash();
        // Closing an unlimited splash still appends its message, so Sale is listed twice, and the
        // Tracker log records the cancel together with the message and the app version.
        main.splashDialog.findViewById(R.id.flashClose).performClick();
        assertFalse(main.splashDialog.isShowing());
        assertEquals("empty | Sale | Sale", prefs.getString("messageSplash", ""));
        assertTrue(logs("Tracker").contains("Splash dialog Cancelled / Sale / AppVersion: 1.0"));
    }

    @Test
    public void fetchesStoreWhatTheServersAnswerAndSubscribeOnce() throws Exception {
        // Only languages and courses are answered; the splash URL gets a 404, so for it the test
        // checks only the logged request URL.
        AppRun.answer("languages.example/api/languages/com.makeup.eye", "{\"languages\":[\"en\",\"fr\"]}".getBytes());
        AppRun.answer("console.example/app-console/get-learn-series-apps-list-api.php", "{\"courses\":[\"c1\"]}".getBytes());
        start();
        // The query that every server call shares; waitFor holds until both answers are stored and
        // the splash URL, with apppage=home and pass=1 added, has been logged.
        String query = "appname=com.makeup.eye&lang=en&country=us&version=1";
        AppRun.waitFor(() -> prefs.getBoolean("multiplelanguages", false) && !prefs.getString("courseVisibility", "").isEmpty()
                && logs("notshowingsplash").contains("url : https://splash.example/splash.php?" + query + "&apppage=home&pass=1"));
        assertEquals("{\"languages\":[\"en\",\"fr\"]}", prefs.getString("appLanguages", ""));
        assertEquals("{\"courses\":[\"c1\"]}", prefs.getString("courseVisibility", ""));
        assertTrue(logs("afwefawe").contains("courses: https://console.example/app-console/get-learn-series-apps-list-api.php?appname=list&" + query + "&appname=list"));

        // Each FirebaseMessaging line is cut at " ->" so that only the action and topic are
        // compared; com.makeup.eye_en and sim_us follow the language and country of the query.
        List<String> topics = logs("FirebaseMessaging").stream().map(m -> m.replaceAll(" ->.*", "")).collect(Collectors.toList());
        assertEquals("[subscribe all, subscribe apppromotion, subscribe com.makeup.eye_en, unsubscribe com.makeup.eye, subscribe sim_us, subscribe 1]", topics.toString());
        // A second start with the same preferences must subscribe to nothing more, so the number
        // of log lines stays the same.
        start();
        assertEquals(topics.size(), logs("FirebaseMessaging").size());
    }

    @Test
    public void unreachableServersChangeNothing() {
        // Old values are stored first; no answers are registered, so each request fails or gets
        // 404, and the stored values must stay as they were.
        prefs.edit().putString("appLanguages", "old").putString("courseVisibility", "c0").putString("notificationListData", "n0").apply();
        MainActivity main = start();
        long end = System.currentTimeMillis() + 2000;
        // The condition only tracks the clock, so waitFor keeps idling the looper for two seconds
        // while the background requests finish.
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("old c0 n0 false", prefs.getString("appLanguages", "") + " " + prefs.getString("courseVisibility", "")
                + " " + prefs.getString("notificationListData", "") + " " + prefs.getBoolean("multiplelanguages", false));
        // With no splash answer, no dialog is made and the field stays null.
        assertNull(main.splashDialog);
    }

    @Test
    public void evenStartsAfterTheSecondSendNonPayingUsersToOnboarding() {
        shadowOf(AppRun.app().getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        // A stored count of 3 makes this the fourth start, which sends a non-paying user to
        // onboarding; the start that follows is the fifth and does not.
        prefs.edit().putInt("appOpenedtime", 3).apply();
        MainActivity main = start();
        Intent onboarding = started(main, OnBoardingMainActivity.class);
        // Any of three card variants may be chosen, so each extra paired with its PremiumBuyFrom
        // value is accepted, and a wrong pair is printed in the failure message.
        String pair = onboarding.getStringExtra("fromCardView") + " " + prefs.getString("PremiumBuyFrom", "");
        assertTrue(pair, List.of("fromCardAlternate PremiumBuyFromOpenApp", "fromCardNotifyPremium PremiumBuyFromNotifyPremium",
                "fromCardView PremiumBuyFromAlternate").contains(pair));
        assertNull("fifth start", started(start(), OnBoardingMainActivity.class));

        // After buying the full app, even a fourth start no longer opens onboarding.
        AppRun.buyFullApp(main);
        prefs.edit().putInt("appOpenedtime", 3).apply();
        assertNull("paying user", started(start(), OnBoardingMainActivity.class));
    }
}
