package com.ixnonor.crafts.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The article, video list and player screen. Its pages are not in this repository: it opens empty, with the extras MainActivity gave it.
 */
public class SecondMainActivity extends AppCompatActivity {
}
