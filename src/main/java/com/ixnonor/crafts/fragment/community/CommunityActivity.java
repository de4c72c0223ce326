package com.ixnonor.crafts.fragment.community;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new-and-hot screen. Its page is not in this repository: it opens empty.
 */
public class CommunityActivity extends AppCompatActivity {
}
