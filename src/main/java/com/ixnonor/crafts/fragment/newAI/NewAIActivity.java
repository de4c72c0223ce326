package com.ixnonor.crafts.fragment.newAI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AI assistant screen. Its page is not in this repository: it opens empty.
 */
public class NewAIActivity extends AppCompatActivity {
}
