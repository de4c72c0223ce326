/*
 * Shows a Pack passed in the launching Intent: its title and image in a collapsing toolbar and its
 * exercises in a vertical RecyclerView through ExercisesAdapter. Each setup step is wrapped in its
 * own try/catch, so a missing pack or view leaves that part at its layout default and the rest
 * still runs. The start button stores a preference, gives a short vibration, then may open
 * OnBoardingMainActivity.
 */
package com.ixnonor.crafts.keto.you;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ExercisesAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeup.eye.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import packs.Pack;

public class PackListActivity extends AppCompatActivity {

    ImageView toolbarImage;
    CollapsingToolbarLayout collapsingToolbar;
    SharedPreferences prefs;
    Pack pack;
    RecyclerView recyclerView;
    /**
     * onCreate overwrites this with the itemPremium extra, which is null when the extra is absent,
     * so the initial value does not survive onCreate.
     */
    String premiumFlag = "true";
    String defaultText = "";
    int dateClicked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Null when the pack_extra extra is missing; the title and image blocks below then throw
        // and are caught, and the adapter gets a null list.
        pack = (Pack) getIntent().getSerializableExtra("pack_extra");
        premiumFlag = getIntent().getStringExtra("itemPremium");
        Button startButton = findViewById(R.id.startButton);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        toolbarImage = findViewById(R.id.collapsing_toolbar_bg);
        try {
            collapsingToolbar.setTitle(pack.getTitle());
            collapsingToolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
            collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A pack without an image gets the default tile directly; with an image, the same tile
            // shows as the placeholder while Glide loads.
            if(pack.getImage() != null) {
                Glide.with(this)
                        .load(pack.getImage())
                        .placeholder(R.drawable.tile_default_diet)
                        .into(toolbarImage);
            }else {
                toolbarImage.setImageResource(R.drawable.tile_default_diet);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The click listener is still attached below, so its behaviour applies whenever the button
        // is made visible.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stores the current dateClicked field under the same key in the package-named
                    // preferences, before the vibration and navigation steps.
                    prefs.edit().putInt("dateClicked",dateClicked).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                    // API 26 and later take a VibrationEffect; older versions use the
                    // long-duration overload. Both give a 35 ms pulse at default strength.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if(vibrator != null)
                            vibrator.vibrate(VibrationEffect.createOneShot(35, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        if(vibrator != null)
                            vibrator.vibrate(35);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Navigation needs a non-empty exercise list and premiumFlag exactly equal to
                    // "true"; otherwise the click does nothing more. A null premiumFlag or pack
                    // throws here and the outer catch absorbs it.
                    if (pack.getExercises().size() > 0){
                        if(premiumFlag.equals("true")) {
                            try {
                                Intent i = new Intent(PackListActivity.this, OnBoardingMainActivity.class);
                                i.putExtra("fromCardView", "fromCardView");
                                startActivity(i);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        recyclerView = findViewById(R.id.exercisesRecyclerView);
        // Keeps up to 20 off-screen item views before handing them back for recycling.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The null check lets the adapter be built even without a pack.
        ExercisesAdapter exercisesAdapter = new ExercisesAdapter(this, pack == null ? null : pack.getExercises());
        recyclerView.setAdapter(exercisesAdapter);
    }

}
