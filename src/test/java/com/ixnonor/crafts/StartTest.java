/*
 * Launches the app through AppRun.launch and checks which activity comes up and how the
 * total_appload counter moves. A first start shows NewOnboardingActivity and stores 1. A start
 * with appOpened set and a stored count of 4 shows MainActivity, keeps the link extra, and stores
 * 5.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the onboarding page on a first start and the main screen once the app was opened. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    @Test
    public void firstStartShowsOnboardingPage() {
        Activity screen = AppRun.launch(null);
        // Prints the screen dump to the test output. None of the assertions depend on it.
        System.out.println("== first start: " + screen.getClass().getSimpleName() + "\n" + AppRun.screen(screen.getWindow().getDecorView()));
        assertTrue(screen instanceof NewOnboardingActivity);
        assertEquals(1, AppRun.prefs().getInt("total_appload", 0));
    }

    @Test
    public void openedAppStartsMainScreenWithLink() {
        AppRun.prefs().edit().putBoolean("appOpened", true).putInt("total_appload", 4).apply();
        // The launch Intent carries link and target extras, and the link must reach MainActivity's
        // own Intent unchanged.
        Activity screen = AppRun.launch(new Intent().putExtra("link", "links.example/homePage").putExtra("target", "none"));
        System.out.println("== main screen\n" + AppRun.screen(screen.getWindow().getDecorView()));
        assertTrue(screen instanceof MainActivity);
        assertEquals("links.example/homePage", screen.getIntent().getStringExtra("link"));
        assertEquals(5, AppRun.prefs().getInt("total_appload", 0));
    }
}
