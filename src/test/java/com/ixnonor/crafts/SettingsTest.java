/*
 * Tests the settings cards of MainActivity, reached as a user reaches them. settings() launches
 * the app, and settingsTab clicks the bottom-bar item whose menu id is settingsFragment2. Each
 * test starts from AppRun.newProcess() with appOpened stored, so a launch lands on the main screen
 * rather than onboarding. payingSettings buys the full app through AppRun and opens settings
 * again, so one test can compare the free and paying states of a card. tap and click run queued
 * work with AppRun.idle() before the test checks the started Intent, the latest dialog or the
 * stored preferences.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;
import com.makeup.eye.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: the settings cards, reached through the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void newProcess() {
        AppRun.newProcess();
        // appOpened must be stored before any launch; StartTest shows that a start without it
        // opens the onboarding page.
        AppRun.prefs().edit().putBoolean("appOpened", true).apply();
    }

    /** Starts the app and taps the Settings item of the bottom bar the main screen shows. */
    private static MainActivity settings() {
        return settingsTab((MainActivity) AppRun.launch(null));
    }

    /**
     * Both bottom bars are tried. A child is clicked only while its bar is visible and its
     * MenuItem tag carries the settingsFragment2 id, so a hidden bar is skipped.
     */
    private static MainActivity settingsTab(MainActivity main) {
        for (int id : new int[] {R.id.nav_view_premium, R.id.nav_view_keto}) {
            ViewGroup bar = main.findViewById(id);
            bar.measure(0, 0);
            for (int i = 0; bar.getVisibility() == View.VISIBLE && i < bar.getChildCount(); i++) {
                if (((MenuItem) bar.getChildAt(i).getTag()).getItemId() == R.id.settingsFragment2) {
                    bar.getChildAt(i).performClick();
                }
            }
        }
        // Runs queued work after the click, so the settings cards can be found on the returned
        // activity.
        AppRun.idle();
        return main;
    }

    /**
     * Buys on one settings screen, then calls settings() again, which launches a new screen that
     * reads the paid state.
     */
    private static MainActivity payingSettings() {
        AppRun.buyFullApp(settings());
        return settings();
    }

    /**
     * Returns the next Intent the application started after the click, or null when the card
     * started none, as the theme card does for a free user.
     */
    private static Intent tap(MainActivity main, int card) {
        main.findViewById(card).performClick();
        AppRun.idle();
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Runs queued work after the button click, so its effect, such as a started activity, is
     * visible to the next check.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppRun.idle();
    }

    @Test
    public void cardsShownForPackageAndPurchase() {
        MainActivity main = settings();
        // For this package the more-apps, share, new-category and remove-ads cards show, while the
        // login and language cards stay hidden.
        for (int card : new int[] {R.id.moreappsRelative, R.id.tellFriendRelative, R.id.newCategory, R.id.RemoveAdsarrow}) {
            assertEquals(View.VISIBLE, main.findViewById(card).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.cardLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.changelanguage).getVisibility());
        assertTrue(main.findViewById(R.id.RemoveAds).isEnabled());
        assertEquals("Version 1.0", text(main, R.id.version));

        // multiplelanguages is stored before payingSettings launches again, so the language card
        // shows on the new screen.
        AppRun.prefs().edit().putBoolean("multiplelanguages", true).apply();
        main = payingSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.changelanguage).getVisibility());
        // A paying user sees the remove-ads card disabled, its arrow gone and the premium label in
        // its place.
        assertFalse(main.findViewById(R.id.RemoveAds).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.RemoveAdsarrow).getVisibility());
        assertEquals(main.getString(R.string.premium_user), text(main, R.id.RemoveAdsText));
    }

    @Test
    public void themeCyclesForPayingUserElseOffersPremium() {
        MainActivity main = settings();
        // A free user's tap starts nothing directly. It shows the premium offer, whose positive
        // button opens the onboarding purchase screen, and themeOfApp stays unset, so the -1
        // default is read back.
        assertNull(tap(main, R.id.darkTheme));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.discovered_premium), shadowOf(offer).getTitle().toString());
        click(offer, AlertDialog.BUTTON_POSITIVE);
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity", opened.getComponent().getClassName());
        assertEquals(-1, AppRun.prefs().getInt("themeOfApp", -1));

        main = payingSettings();
        assertEquals("Auto", text(main, R.id.darkThemearrow));
        assertEquals("day light", looks(main));
        // Each tap moves Auto to Dark, then to Light, then back to Auto, storing 2, 1 and -1. The
        // third tap expects "night dark" because the qualifiers switch to +night just before it.
        String[] labels = {"Dark", "Light", "Auto"};
        String[] shown = {"night dark", "day light", "night dark"};
        int[] stored = {2, 1, -1};
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                RuntimeEnvironment.setQualifiers("+night"); // Auto follows the system's setting
            }
            tap(main, R.id.darkTheme);
            // The theme change recreates MainActivity, so the new instance held by AppRun.screen
            // is taken and its settings tab opened again.
            main = settingsTab((MainActivity) AppRun.screen.get()); // the screen is created again
            assertEquals(labels[i], text(main, R.id.darkThemearrow));
            assertEquals(stored[i], AppRun.prefs().getInt("themeOfApp", 0));
            assertEquals(shown[i], looks(main));
        }
    }

    @Test
    public void storedThemeAppliesWhenTheAppStartsAgain() {
        // Buys once. Then, for each stored theme (2 dark, 1 light) and each premium flag, it
        // closes the screen, re-creates the application and launches again, expecting the theme,
        // primary colour and French locale to return.
        AppRun.buyFullApp(AppRun.launch(null));
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit().putString("languageset", "fr").apply(); // the language chosen stays too
        for (int theme : new int[] {2, 1}) {
            for (boolean premiumTheme : new boolean[] {false, true}) {
                AppRun.screen.pause().stop().destroy(); // the app is closed
                AppRun.prefs().edit().putInt("themeOfApp", theme).putBoolean("premiumapp", premiumTheme).apply();
                // Application.onCreate runs again on the same application object, so whatever it
                // applies at start-up is applied from the values just stored.
                AppRun.app().onCreate(); // the application created again
                MainActivity main = (MainActivity) AppRun.launch(null);
                assertEquals(theme == 2 ? "night dark" : "day light", looks(main));
                TypedValue primary = new TypedValue();
                main.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
                // The exact ARGB value of colorPrimary tells the premium theme apart from the
                // standard one.
                assertEquals(premiumTheme ? 0xFFB8860B : 0xFFC2185B, primary.data);
                assertEquals(Locale.FRENCH, main.getResources().getConfiguration().getLocales().get(0));
            }
        }
    }

    /** Whether the screen has a night configuration, and how dark its theme's background is. */
    private static String looks(Activity main) {
        // Combines two separate signals: the night bit of uiMode, and whether the resolved
        // background colour has a luminance below 0.5. For example, a night configuration with a
        // black background gives "night dark".
        TypedValue background = new TypedValue();
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        boolean night = (main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return (night ? "night " : "day ") + (Color.luminance(background.data) < 0.5 ? "dark" : "light");
    }

    @Test
    public void notificationTapTogglesFlagAndLabel() {
        // With the notification permission granted, the card starts at On, and each tap flips both
        // the label and the notification preference.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = settings();
        assertEquals("On", text(main, R.id.autoMayarrow));
        tap(main, R.id.autoMay);
        assertEquals("Off", text(main, R.id.autoMayarrow));
        assertFalse(AppRun.prefs().getBoolean("notification", true));
        tap(main, R.id.autoMay);
        assertEquals("On", text(main, R.id.autoMayarrow));
        assertTrue(AppRun.prefs().getBoolean("notification", false));

        // Once the permission is denied, a new settings screen shows Off and stores false. A tap
        // sets On and true again, and NotifyPermissionAsked is stored as false.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main = settings();
        assertEquals(main.getString(R.string.off), text(main, R.id.autoMayarrow));
        assertFalse(AppRun.prefs().getBoolean("notification", true));
        tap(main, R.id.autoMay);
        assertEquals("On", text(main, R.id.autoMayarrow));
        assertTrue(AppRun.prefs().getBoolean("notification", false));
        assertFalse(AppRun.prefs().getBoolean("NotifyPermissionAsked", true));

        // below API 33 there is no permission to grant: the user's choice stays
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // SDK_INT is a static field that later tests also see, so the finally block sets it back
        // to 35 even when an assertion fails.
        try {
            main = settings();
            // At API 32 the earlier On choice stands even though the permission is denied.
            assertEquals("On", text(main, R.id.autoMayarrow));
            assertTrue(AppRun.prefs().getBoolean("notification", false));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /** Runs the login screen the card asked for, lets it act, and hands its result back. */
    private static void login(MainActivity main, String email) {
        // Takes the request the card made for a result, checks that it targets NewLoginActivity,
        // and builds that activity from the same Intent.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, asked.intent).setup().get();
        // With an email, the form's first child is filled in and its second child clicked. With
        // null, the login screen must finish on its own, as it does when signing out.
        if (email != null) {
            ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(email);
            ((Button) form.getChildAt(1)).performClick();
        }
        assertTrue(login.isFinishing());
        // The login screen's result code and Intent are handed to the main screen by hand through
        // receiveResult, paired with the original request Intent.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppRun.idle();
    }

    @Test
    public void loginSignsInAndOutThroughNewLoginActivity() {
        MainActivity main = settings();
        assertEquals(main.getString(R.string.login_signup), text(main, R.id.cardLoginText));
        // the card is hidden for this package; its handler still runs on a tap
        main.findViewById(R.id.cardLogin).performClick();
        login(main, "ann@mail.example");
        assertEquals(main.getString(R.string.log_out), text(main, R.id.cardLoginText));
        // A sign-in is checked in three places: the card label, the FirebaseAuth current user, and
        // userEmailId in preferences.
        assertEquals("ann@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("ann@mail.example", AppRun.prefs().getString("userEmailId", ""));

        // A tap while signed in asks for confirmation first. Only the positive button starts the
        // login screen that signs the user out.
        main.findViewById(R.id.cardLogin).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.confirm_logout), shadowOf(confirm).getTitle().toString());
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        login(main, null);
        assertEquals(main.getString(R.string.login_signup), text(main, R.id.cardLoginText));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // a login screen that returns OK without a status leaves the label as it is
        main.findViewById(R.id.cardLogin).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // Both an empty result Intent and a null one are delivered, and neither changes the label.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.login_signup), text(main, R.id.cardLoginText));
    }

    @Test
    public void linkCardsOpenTheirScreens() {
        // multiplelanguages makes the language card visible, so its click can be checked in the
        // table.
        AppRun.prefs().edit().putBoolean("multiplelanguages", true).apply();
        MainActivity main = settings();
        String pkg = "com.ixnonor.crafts.";
        // Each row holds the card id, the class name of the activity its tap must start, and an
        // extra that Intent must carry, or null for none.
        Object[][] cards = {
                {R.id.privacyPolicy, pkg + "onboarding_activity.PrivacyAndTerms", "privacy"},
                {R.id.TermsOfUse, pkg + "onboarding_activity.PrivacyAndTerms", "termsofuse"},
                {R.id.favs, pkg + "fragment.favorite.FavoriteActivity", null},
                {R.id.newCategory, pkg + "activity.SignupActivity", null},
                {R.id.changelanguage, pkg + "fragment.lanugage.LanguageActivity", null},
                {R.id.changePrefs, pkg + "newOnboarding.NewOnboardingActivity", "openPage"},
                {R.id.RemoveAds, pkg + "onboarding_activity.OnBoardingMainActivity", "fromCardView"},
        };
        for (Object[] card : cards) {
            Intent opened = tap(main, (Integer) card[0]);
            assertEquals(card[1], opened.getComponent().getClassName());
            assertTrue(card[2] == null || opened.hasExtra((String) card[2]));
        }
        Intent share = tap(main, R.id.tellFriendRelative);
        // Share wraps a send Intent in a chooser. The inner Intent's text is the store page for
        // the app's package.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://play.google.com/store/apps/details?id=com.makeup.eye", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                tap(main, R.id.moreappsRelative).getDataString());

        // rate: the store app when one answers market:, else the store's web page
        shadowOf(AppRun.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.makeup.eye"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), tap(main, R.id.RateApp).getData());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.makeup.eye"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        assertEquals(store.getData(), tap(main, R.id.RateApp).getData());
    }
}
