package com.ixnonor.crafts.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;

/**
 * The launcher: counts the app's loads, then opens the onboarding page until the app has been
 * opened once ("appOpened") and the main screen after that, handing on the extras it got.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefs.edit().putInt("total_appload", prefs.getInt("total_appload", 0) + 1).apply();
        Class<?> next = prefs.getBoolean("appOpened", false) ? MainActivity.class : NewOnboardingActivity.class;
        Intent intent = new Intent(this, next);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
