package com.ixnonor.crafts.onboarding_activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The premium onboarding screen. Its pages are not in this repository: it opens empty.
 */
public class OnBoardingMainActivity extends AppCompatActivity {
}
