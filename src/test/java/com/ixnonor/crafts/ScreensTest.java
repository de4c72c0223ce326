/*
 * Drives four screens under Robolectric and checks what they show and what they start. The streak
 * screen reads a stored count. The pack screen is built from an Intent that carries a Pack and an
 * itemPremium string. The recipe screen is only inflated. startPack and pack build those Intents,
 * so each pack test varies only the title, image, exercises and premium flag. AppRun's idle,
 * waitFor and screen helpers let the tests wait for queued work and read the view tree as text.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonor.crafts.fragment.streak.StreakActivity;
import com.ixnonor.crafts.keto.recipe.RecipeActivity;
import com.ixnonor.crafts.keto.you.PackListActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.makeup.eye.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import packs.Pack;

/** The streak, pack details and recipe screens, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit runs this before each test, so every test starts right after its own
     * AppRun.newProcess() call.
     */
    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    /**
     * Starts PackListActivity with the Pack under "pack_extra" and the premium flag as a string
     * under "itemPremium". setup() takes the activity through its start-up callbacks before it is
     * returned.
     */
    private static PackListActivity startPack(Pack pack, String itemPremium) {
        Intent intent = new Intent(AppRun.app(), PackListActivity.class)
                .putExtra("pack_extra", pack).putExtra("itemPremium", itemPremium);
        return Robolectric.buildActivity(PackListActivity.class, intent).setup().get();
    }

    /**
     * Copies the varargs into an ArrayList, so a call with no exercises gives an empty, modifiable
     * list rather than null.
     */
    private static Pack pack(String title, String image, String... exercises) {
        return new Pack(title, image, new ArrayList<>(List.of(exercises)));
    }

    @Test
    public void streakScreenShowsStoredStreak() {
        // The count is stored before the activity is built, because the screen reads it while it
        // starts.
        AppRun.prefs().edit().putInt("VideoStreakCount", 12).apply();
        StreakActivity activity = Robolectric.buildActivity(StreakActivity.class).setup().get();
        // AppRun.idle() runs before the container is read, so its first child must exist by then.
        // For example, a stored 12 must show as "12 day streak".
        AppRun.idle();
        ViewGroup container = activity.findViewById(R.id.fragment_container_streak);
        assertEquals("12 day streak", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void packScreenShowsTitleImagePlaceholderAndOneRowPerExercise() {
        // The null image should give the placeholder drawable checked below, and "true" is the
        // premium flag. The two exercises must give two list rows.
        PackListActivity activity = startPack(pack("Smoky eyes", null, "Prime the lid", "Blend the crease"), "true");
        String screen = AppRun.screen(activity.getWindow().getDecorView());
        // The dump wraps each text in quotes, so the title is searched for with its quotes. The
        // whole dump is the failure message.
        assertTrue(screen, screen.contains("\"Smoky eyes\""));
        ImageView header = activity.findViewById(R.id.collapsing_toolbar_bg);
        // getCreatedFromResId ties the header drawable to the resource it came from, so an image
        // loaded from anywhere else fails here.
        assertEquals(R.drawable.tile_default_diet, shadowOf(header.getDrawable()).getCreatedFromResId());
        ViewGroup list = activity.findViewById(R.id.exercisesRecyclerView);
        // One row per exercise, in the order given: row 1 holds the second exercise.
        assertEquals(2, list.getChildCount());
        assertEquals("Blend the crease", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        // The start button starts hidden even for a premium pack with exercises. The next test
        // shows it by hand before clicking.
        assertEquals(View.GONE, activity.findViewById(R.id.startButton).getVisibility());
    }

    @Test
    public void packImageLoadsOverPlaceholderAndMissingTitleOrPackLeavesHeaderUntitled() throws Exception {
        // Serves an asset file's bytes for the image address. The loaded bitmap must be 48 pixels
        // wide, as checked below.
        AppRun.answer("images.example/pack.png", Files.readAllBytes(Paths.get("src/main/assets/3.png")));
        PackListActivity activity = startPack(pack(null, "https://images.example/pack.png", "Prime the lid"), "true");
        ImageView header = activity.findViewById(R.id.collapsing_toolbar_bg);
        // The image arrives asynchronously, so the test waits until the header holds a bitmap
        // drawable that was not created from the placeholder resource.
        AppRun.waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && shadowOf(header.getDrawable()).getCreatedFromResId() != R.drawable.tile_default_diet);
        assertEquals(48, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
        // A null title leaves the toolbar's title TextView with empty text, which the dump prints
        // as "".
        assertTrue(AppRun.screen(activity.findViewById(R.id.collapsing_toolbar)).contains("TextView  \"\""));

        // A null pack also starts without failing: the title stays empty and the list has no rows.
        PackListActivity none = startPack(null, "true");
        assertTrue(AppRun.screen(none.findViewById(R.id.collapsing_toolbar)).contains("TextView  \"\""));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.exercisesRecyclerView)).getChildCount());
    }

    @Test
    public void shownStartButtonOpensOnboardingOnlyForPremiumPackWithExercises() {
        // One exercise plus "true" is the only combination here that opens the next screen.
        PackListActivity opens = startPack(pack("Liner", null, "Draw the wing"), "true");
        View start = opens.findViewById(R.id.startButton);
        // Made visible so the click matches a shown button. The loop below clicks the hidden
        // button directly.
        start.setVisibility(View.VISIBLE);
        start.performClick();
        Intent next = shadowOf(opens).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fromCardView", next.getStringExtra("fromCardView"));
        // The click also stores 0 under dateClicked and starts a vibration, and both are checked.
        assertEquals(0, AppRun.prefs().getInt("dateClicked", -1));
        Vibrator vibrator = AppRun.app().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Three packs that start nothing: one with no exercises, one with the flag written "True"
        // (the match is case-sensitive), and one with a null flag.
        for (Activity stays : new Activity[]{startPack(pack("Liner", null), "true"), startPack(pack("Liner", null, "Draw"), "True"),
                startPack(pack("Liner", null, "Draw"), null)}) {
            stays.findViewById(R.id.startButton).performClick();
            assertNull(shadowOf(stays).getNextStartedActivity());
        }
    }

    @Test
    public void recipeScreenShowsItsLayout() {
        // Only checks that the layout inflates as the single child of the content view.
        RecipeActivity activity = Robolectric.buildActivity(RecipeActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertNotNull(activity.getWindow().getDecorView());
    }
}
