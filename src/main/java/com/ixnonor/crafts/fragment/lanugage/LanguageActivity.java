package com.ixnonor.crafts.fragment.lanugage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.ixnonor.crafts.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Lists the app's languages (the codes under "languages" in the fetched "appLanguages") and makes
 * the chosen one the app's language ("languageset"), then reopens the main screen in it.
 */
public class LanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        try {
            JSONArray languages = new JSONObject(prefs.getString("appLanguages", "{}")).optJSONArray("languages");
            for (int i = 0; languages != null && i < languages.length(); i++) {
                String code = languages.getString(i);
                TextView row = new TextView(this);
                row.setPadding(32, 32, 32, 32);
                row.setTextSize(18);
                row.setText(new Locale(code).getDisplayLanguage(new Locale(code)));
                row.setOnClickListener(v -> choose(code));
                list.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void choose(String code) {
        // The main screen reads the language from the app's preferences and, before it starts,
        // from the default preferences: both hold the choice.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("languageset", code).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("languageset", code).apply();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
