package com.ixnonor.crafts.onboarding_activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy and terms of use screen. Its pages are not in this repository: it opens empty.
 */
public class PrivacyAndTerms extends AppCompatActivity {
}
