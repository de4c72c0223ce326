package com.ixnonor.crafts.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The request-a-category screen. Its page is not in this repository: it opens empty.
 */
public class SignupActivity extends AppCompatActivity {
}
