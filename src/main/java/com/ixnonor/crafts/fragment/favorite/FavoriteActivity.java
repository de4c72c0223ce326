package com.ixnonor.crafts.fragment.favorite;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The favorites screen. Its page is not in this repository: it opens empty.
 */
public class FavoriteActivity extends AppCompatActivity {
}
