/*
 * Launches MainActivity through AppRun in a fresh process for each test and checks the main
 * screen: which navigation view shows, its menu items, the page each tab opens, back handling, the
 * streak dialog, the premium tab, language switching and configuration changes. Each check goes
 * through the helpers: bar finds the one visible navigation view, tap clicks its item view and
 * idles, and page reads the current child of the NavHostFragment. Preferences written in a test
 * persist across later start calls in that same test, so a second start sees them.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.fragment.settings.SettingsFragment;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.makeup.eye.R;

import dialogs.StreakDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Issue 3: the main screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The navigation view ids the layout can contain; bar allows at most one of them to be visible
     * and returns that one.
     */
    private static final int[] BARS = {R.id.nav_view_premium, R.id.nav_view_keto,
            R.id.navigation_view_premium, R.id.navigation_view_keto};

    @Before
    public void newProcess() {
        // Runs before the appOpened flag is written, so every launch in these tests starts with
        // appOpened true.
        AppRun.newProcess();
        AppRun.prefs().edit().putBoolean("appOpened", true).apply();
    }

    private static MainActivity start() {
        // Launched with no extras; the cast holds only while the launcher lands on MainActivity.
        return (MainActivity) AppRun.launch(null);
    }

    /** Free users get the premium variant in two of three starts at random: start until it is picked. */
    private static MainActivity premiumStart() {
        // With premium picked in two of three starts, all 30 tries miss only with chance (1/3)^30,
        // about 5 in 10^15.
        for (int i = 0; i < 30; i++) {
            MainActivity main = start();
            if (bar(main).getId() == R.id.nav_view_premium) {
                return main;
            }
        }
        throw new AssertionError("premium variant never picked");
    }

    private static ViewGroup bar(Activity main) {
        ViewGroup shown = null;
        for (int id : BARS) {
            ViewGroup view = main.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                assertNull("one navigation view shows", shown);
                shown = view;
            }
        }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view is measured at its wanted
        // size before callers read its children.
        shown.measure(0, 0);
        return shown;
    }

    private static Menu menu(View bar) {
        // The drawer variants are NavigationView and the bottom variants BottomNavigationView; any
        // other type fails the cast.
        return bar instanceof NavigationView ? ((NavigationView) bar).getMenu() : ((BottomNavigationView) bar).getMenu();
    }

    private static void tap(Activity main, int itemId) {
        ViewGroup bar = bar(main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each item view carries its MenuItem as tag; if no tag matches, nothing is clicked
            // and the test fails at its later page checks.
            if (((MenuItem) bar.getChildAt(i).getTag()).getItemId() == itemId) {
                bar.getChildAt(i).performClick();
            }
        }
        // Lets the navigation queued by the click run before the caller looks at the page.
        AppRun.idle();
    }

    private static android.app.Fragment page(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getFragmentManager().findFragmentById(R.id.main_content_fragment);
        // Takes the first child fragment, which is the page the host currently shows.
        return host.getChildFragmentManager().getFragments().get(0);
    }

    private static String items(View bar) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < menu(bar).size(); i++) {
            // Entry names turn ids into text, e.g. R.id.newHome into "newHome"; names are joined
            // by spaces and the trailing space is trimmed by the return.
            ids.append(bar.getResources().getResourceEntryName(menu(bar).getItem(i).getItemId())).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void startPicksVariantAndRemovesItems() {
        MainActivity main = start();
        View bar = bar(main);
        assertTrue(bar instanceof BottomNavigationView);
        // free user, no course languages, no groups, no "showNewAndHot": only the premium variant keeps community
        assertEquals(bar.getId() == R.id.nav_view_premium
                ? "newHome newTrackHomeFragment communityFragment articleRead settingsFragment2 onBoardingMainActivity"
                : "newHome newTrackHomeFragment articleRead settingsFragment2", items(bar));

        // No newProcess runs between the two starts, so the second start sees the purchase, the
        // course language, showNewAndHot and the one grouping entry.
        AppRun.buyFullApp(main);
        AppRun.prefs().edit().putString("languageset", "fr").putString("courseLangs", "fr").putBoolean("showNewAndHot", true)
                .putString("groupingDatas", "{\"home\":{\"groups\":[{}]}}").apply();
        main = start();
        assertEquals(R.id.nav_view_keto, bar(main).getId());
        assertEquals("newHome newTrackHomeFragment dietListFragment communityFragment groupingFragment settingsFragment2",
                items(bar(main)));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsDrawer() {
        // The sw600dp qualifier makes the screen a tablet, which shows the drawer NavigationView
        // instead of a bottom bar.
        MainActivity main = start();
        assertTrue(bar(main) instanceof NavigationView);
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof androidx.drawerlayout.widget.DrawerLayout);
        tap(main, R.id.settingsFragment2);
        assertTrue(page(main) instanceof SettingsFragment);
    }

    @Test
    public void tabsShowTheirPages() {
        MainActivity main = start();
        assertEquals(R.id.newHome, main.navController.getCurrentDestinationId());
        assertEquals(R.id.newHome, ((BottomNavigationView) bar(main)).getSelectedItemId());
        // Home and the track tab show the placeholder EmptyPage, while settings inflates a real
        // SettingsFragment.
        assertTrue(page(main) instanceof NavHostFragment.EmptyPage);
        tap(main, R.id.settingsFragment2);
        assertTrue(page(main) instanceof SettingsFragment);
        // darkTheme is looked up as proof that the settings layout is in the activity's views.
        assertNotNull(main.findViewById(R.id.darkTheme));
        tap(main, R.id.newTrackHomeFragment);
        assertEquals(R.id.newTrackHomeFragment, ((BottomNavigationView) bar(main)).getSelectedItemId());
        assertTrue(page(main) instanceof NavHostFragment.EmptyPage);
    }

    @Test
    public void backGoesHomeThenToTodayThenAsksToExit() {
        MainActivity main = start();
        tap(main, R.id.settingsFragment2);
        // Back steps from settings to home, from home to the track tab, and only from there asks
        // to exit.
        main.onBackPressed();
        AppRun.idle();
        assertEquals(R.id.newHome, ((BottomNavigationView) bar(main)).getSelectedItemId());
        assertTrue(page(main) instanceof NavHostFragment.EmptyPage);
        main.onBackPressed();
        AppRun.idle();
        assertEquals(R.id.newTrackHomeFragment, main.navController.getCurrentDestinationId());
        assertEquals(R.id.newTrackHomeFragment, ((BottomNavigationView) bar(main)).getSelectedItemId());
        main.onBackPressed();
        // Advances the main looper by 5 ms, not a full idle, before reading the latest alert
        // dialog.
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.sure_to_exit), shadowOf(exit).getMessage().toString());
        // The negative button closes the dialog and keeps the activity; the next back press shows
        // the dialog again and its positive button finishes.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AppRun.idle();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeShowsStreakMilestone() throws Exception {
        // A raised streak of 7 days, flagged by streakIncreased, must bring up the StreakDialog
        // when the activity resumes.
        AppRun.prefs().edit().putBoolean("streakIncreased", true).putInt("VideoStreakCount", 7).apply();
        MainActivity main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StreakDialog && dialog.isShowing());
        String shown = AppRun.screen(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"Lucky Streak Symphony\"") && shown.contains("\"7 day streak\""));
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The dialog image must match asset 5.png pixel for pixel.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(main.getAssets().open("5.png"))));
        // Showing the dialog consumes the flag.
        assertFalse(AppRun.prefs().getBoolean("streakIncreased", true));

        AppRun.prefs().edit().putBoolean("streakIncreased", true).putInt("VideoStreakCount", 4).apply();
        start();
        // With the flag set again but a count of 4, no new dialog appears, so the latest dialog is
        // still the one from before.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void resumeOpensPremiumAndLeavesPremiumTab() {
        MainActivity main = premiumStart();
        // Tapping this item starts OnBoardingMainActivity while the bar keeps the item selected.
        tap(main, R.id.onBoardingMainActivity);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.id.onBoardingMainActivity, ((BottomNavigationView) bar(main)).getSelectedItemId());
        // With showPremium set, a pause and resume sends the bar back to home, starts the
        // onboarding screen again with the fromCardView extra and clears the flag.
        AppRun.prefs().edit().putBoolean("showPremium", true).apply();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
        assertEquals(R.id.newHome, ((BottomNavigationView) bar(main)).getSelectedItemId());
        assertEquals(R.id.newHome, main.navController.getCurrentDestinationId());
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fromCardView", opened.getStringExtra("fromCardView"));
        assertFalse(AppRun.prefs().getBoolean("showPremium", true));
    }

    @Test
    public void languageChosenInLanguageActivityLocalizesMainScreen() {
        // Two listed languages with multiplelanguages on give the language screen one row per
        // language.
        AppRun.prefs().edit().putBoolean("multiplelanguages", true)
                .putString("appLanguages", "{\"languages\":[\"en\",\"fr\"]}").apply();
        MainActivity main = start();
        tap(main, R.id.settingsFragment2);
        main.findViewById(R.id.changelanguage).performClick();
        Activity languages = AppRun.follow(main);
        assertTrue(languages instanceof LanguageActivity);
        // The list sits two levels below the content view: the screen's root view, then its first
        // child.
        ViewGroup list = (ViewGroup) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals("français", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("fr", AppRun.prefs().getString("languageset", ""));
        // The choice is written both to the app's preferences and to the default shared
        // preferences.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getString("languageset", ""));
        // follow takes the next activity started, here a MainActivity whose resources use the
        // French locale.
        MainActivity french = (MainActivity) AppRun.follow(languages);
        assertEquals(Locale.FRENCH, french.getResources().getConfiguration().getLocales().get(0));

        // stored only in the app's preferences: attachBaseContext starts in English and applyLocale switches
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit().clear().apply();
        AppRun.prefs().edit().putString("languageset", "de").apply();
        // Locale.setDefault changes the whole JVM, so the old default is restored in finally to
        // keep later tests unaffected.
        Locale before = Locale.getDefault();
        try {
            start();
            assertEquals(Locale.GERMAN, Locale.getDefault());
            assertEquals("de", AppRun.app().getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void rotationKeepsNavigationAndWidthChangeSetsLayoutAgain() {
        MainActivity main = start();
        // Adding the land qualifier rotates the screen; configurationChange returns a new
        // MainActivity instance.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity turned = (MainActivity) AppRun.screen.configurationChange().get();
        assertNotSame(main, turned);
        // The current item list is the failure message, so a wrong order shows what was found.
        assertTrue(items(bar(turned)), items(bar(turned)).startsWith("newHome newTrackHomeFragment"));
        tap(turned, R.id.settingsFragment2);
        assertTrue(page(turned) instanceof SettingsFragment);
        tap(turned, R.id.newTrackHomeFragment);
        // Back from the track tab still shows the exit dialog after rotation, so the navigation
        // state survived.
        turned.onBackPressed();
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        View layout = turned.findViewById(R.id.drawer_layout);
        // Gaining sw600dp keeps the same activity but replaces drawer_layout, so the layout is set
        // again.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertSame(turned, AppRun.screen.configurationChange().get());
        assertNotSame(layout, turned.findViewById(R.id.drawer_layout));
    }
}
