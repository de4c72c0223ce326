/*
 * Shows a StreakFragment in this screen's fragment container, committed in onCreate once the
 * activity_streak layout is set.
 */
package com.ixnonor.crafts.fragment.streak;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.makeup.eye.R;

import streak.StreakFragment;

public final class StreakActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streak);
        StreakFragment streakFragment = new StreakFragment();
        // replace runs even when savedInstanceState is set, so a recreated activity swaps in a new
        // StreakFragment each time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_streak, streakFragment).commit();
    }
}
