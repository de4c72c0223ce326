/*
 * Builds the settings screen: onCreateView inflates the layout and reads premium, notification,
 * theme and language flags from a private SharedPreferences file named after the package. It then
 * attaches a click listener to each setting card. Most cards open another activity, a share sheet
 * or the store. The notification and theme cards toggle values in the same preferences and rewrite
 * their label text in place. Login goes through an ActivityResultLauncher registered during view
 * creation, whose callback sets the login label from a status extra returned by the login screen.
 * Which cards are visible depends on the running package name.
 */
package com.ixnonor.crafts.fragment.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.makeup.eye.R;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

/**
 * Almost all state lives in onCreateView locals and in the listener closures that capture them;
 * the fields hold only views and flags that the listeners reuse after creation.
 */
public class SettingsFragment extends Fragment {

    /**
     * These labels are kept as fields because the notification and theme listeners rewrite them
     * long after onCreateView returns.
     */
    TextView notificationText,darkThemeArrow;
    ImageView removeAdsArrow;
    Boolean defaultFlag = true;
    /**
     * Snapshot of the four purchase flags, taken once in onCreateView; the theme listener reads
     * the preferences again instead of trusting this value.
     */
    boolean isPremium = false;
    /**
     * Used only to pick the starting label; the notification listener reads the stored flag afresh
     * on every tap.
     */
    boolean notificationsEnabled=true;

    ScrollView settingsScrollView;

     /**
      * Private preferences file named after the package; the analytics code in the listeners opens
      * the same file again by that name.
      */
     SharedPreferences prefs;
    View rootView;

    /**
     * Launched by the login card for both sign-in and sign-out; its callback is the only place the
     * login label changes after creation.
     */
    private ActivityResultLauncher<Intent> loginLauncher;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings2, container, false);
        // The file name equals the package name, so each app package keeps its own settings.
        prefs = requireActivity().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        // Premium if any one of four purchase or subscription flags is true; for example, only
        // sixMonthSubscribed set to true still gives premium.
        isPremium =   prefs.getBoolean("purchased", false)  ||
                prefs.getBoolean("monthlySubscribed",false) ||
                prefs.getBoolean("sixMonthSubscribed",false) ||
                prefs.getBoolean("ConsumablePremiumFullApp",false);
        notificationsEnabled= prefs.getBoolean("notification",true);
        // Read once here for the initial label; the login click handler queries FirebaseAuth
        // again, so it sees sign-ins made after this point.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        CardView tellFriend= rootView.findViewById(R.id.tellFriendRelative);
        CardView privacyPolicy = rootView.findViewById(R.id.privacyPolicy);
        CardView termsOfUse = rootView.findViewById(R.id.TermsOfUse);
        CardView rateApp = rootView.findViewById(R.id.RateApp);
        CardView moreapps = rootView.findViewById(R.id.moreappsRelative);

        CardView removeAds = rootView.findViewById(R.id.RemoveAds);
        CardView notification = rootView.findViewById(R.id.autoMay);
        CardView preferences = rootView.findViewById(R.id.changePrefs);
        CardView favorites = rootView.findViewById(R.id.favs);
        CardView changeLang = rootView.findViewById(R.id.changelanguage);
        CardView newCategory = rootView.findViewById(R.id.newCategory);
        CardView darkTheme = rootView.findViewById(R.id.darkTheme);
        CardView cardLogin = rootView.findViewById(R.id.cardLogin);
        CardView cardTestAnswer = rootView.findViewById(R.id.NeedHelpRelative);
        removeAdsArrow = rootView.findViewById(R.id.RemoveAdsarrow);
        settingsScrollView = rootView.findViewById(R.id.scrollView);

        try {
            // Only this exact package hides the more-apps and share cards; every other package
            // keeps them.
            if (requireContext().getPackageName().equals("draw.animals.stepbystep.tutorial")){
                moreapps.setVisibility(View.GONE);
                tellFriend.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{

            // The login card shows only on an exact match with one of these package names; any
            // other package hides it.
            if (requireContext().getPackageName().equals("men.hairstyle.haircut") ||
                    requireContext().getPackageName().equals("com.ixnonor.hairstyles")||
                    requireContext().getPackageName().equals("com.ixnonor.haircare")||
                    requireContext().getPackageName().equals("beauty.skin.care.app")||
                    requireContext().getPackageName().equals("makeup.app.artist.tips.tutorial")||
                    requireContext().getPackageName().equals("korean.skin.care.face.routine")||
                    requireContext().getPackageName().equals("com.ixnonor.beautyvideos")||
                    requireContext().getPackageName().equals("com.ixnonor.beautycare")||
                    requireContext().getPackageName().equals("men.grooming.tips.skincare")||
                    requireContext().getPackageName().equals("face.yoga.glowing.skin")||
                    requireContext().getPackageName().equals("short.hairstyles.steps")||
                    requireContext().getPackageName().equals("african.braids.hairstyle")){
                cardLogin.setVisibility(View.VISIBLE);
            }
            else{
                cardLogin.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            // The help card is always hidden, whatever the package.
            cardTestAnswer.setVisibility(View.GONE);
            cardTestAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // This is a substring match: any package name containing kids anywhere hides the
        // request-category card.
        if (requireContext().getPackageName().contains("kids")){
            newCategory.setVisibility(View.GONE);
        }
        else {
            newCategory.setVisibility(View.VISIBLE);
        }

        try {
            // Reads versionName from the installed package info and prefixes it with Version;
            // NameNotFoundException is only logged, and the label keeps its layout text.
            String versionName= "Version "+getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            TextView version = rootView.findViewById(R.id.version);
            version.setText(versionName);
            version.setTypeface(loadRobotoTypeface(getContext()));
            Log.d("versionnum", "no: "+versionName);
        }catch (PackageManager.NameNotFoundException e){
            Log.d("versionnum", "error: "+e.getMessage());
            e.printStackTrace();
        }

        // Every label gets the Roboto font from assets. An exception anywhere in this block skips
        // everything after it, including the launcher registration and the initial login label.
        try {
            ((TextView) rootView.findViewById(R.id.privacyPolicyText1)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.changelanguageText)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.TermsOfUseText1)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.text1)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.newCategoryText)).setTypeface(loadRobotoTypeface(getContext()));
            TextView cardLoginText = rootView.findViewById(R.id.cardLoginText);
            cardLoginText.setTypeface(loadRobotoTypeface(getContext()));

            darkThemeArrow = rootView.findViewById(R.id.darkThemearrow);
            darkThemeArrow.setTypeface(loadRobotoTypeface(getContext()));

            ((TextView) rootView.findViewById(R.id.text4)).setTypeface(loadRobotoTypeface(getContext()));
            TextView txt = rootView.findViewById(R.id.RemoveAdsText);
            txt.setTypeface(loadRobotoTypeface(getContext()));
            // Only the premium case rewrites this label; non-premium users keep the layout's text.
            if(isPremium){
                txt.setText(getString(R.string.premium_user));
            }

            notificationText = rootView.findViewById(R.id.autoMayarrow);
            notificationText.setTypeface(loadRobotoTypeface(getContext()));
            // The starting label uses the stored flag, which defaults to on when it was never
            // written.
            if (notificationsEnabled) {
                notificationText.setText(getString(R.string.notify_on));
            } else {
                notificationText.setText(getString(R.string.notify_off));
            }

            try {
                //from API 33 on, notifications are switched off while the permission is not granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    notificationText.setText(getContext().getResources().getString(R.string.off));
                    // The stored flag is also forced to false, so the notification card's tap
                    // handler, which reads preferences, starts from off.
                    prefs.edit().putBoolean("notification", false).apply();
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
            ((TextView) rootView.findViewById(R.id.autoMayText)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.favsText)).setTypeface(loadRobotoTypeface(getContext()));
            ((TextView) rootView.findViewById(R.id.changePrefsText)).setTypeface(loadRobotoTypeface(getContext()));

            // registerForActivityResult must be called before the fragment reaches STARTED, which
            // view creation satisfies. The callback captures cardLoginText from this block.
            loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled or any other result code leaves the label as it is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String message;
                        // Missing result data gives a null message, which matches neither status
                        // string, so the label stays unchanged.
                        if (data != null) {
                            message = data.getStringExtra("status");
                        }
                        else{
                            message=null;
                        }
                        Log.e("sajfkhldf", String.valueOf(message));
                        // Putting the constant first avoids a null dereference when the status
                        // extra is absent; unknown statuses change nothing.
                        if ("signInSuccess".equals(message)) {
                            cardLoginText.setText(R.string.log_out);
                        }else if ("signOutSuccess".equals(message)) {
                            cardLoginText.setText(R.string.login_signup);
                        }
                    }
                }
            });

            // The label reflects the user captured at the top of this method; with no user, the
            // stored userEmailId is also cleared.
            if (user != null) {
                cardLoginText.setText(getString(R.string.log_out));
            } else {
                cardLoginText.setText(getString(R.string.login_signup));
                prefs.edit().putString("userEmailId", "").apply();
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Re-checks the current user on every tap. Signed out, it goes straight to
        // NewLoginActivity with the signIn action. Signed in, it first asks for confirmation and
        // then launches the same screen with signOut. Both paths return through loginLauncher.
        cardLogin.setOnClickListener(view -> {

            FirebaseAuth mAuth= FirebaseAuth.getInstance();
            if(mAuth.getCurrentUser() == null) {
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                intent.putExtra("dataAction", "signIn");
                intent.putExtra("fromWhichPage", "fromSettings");

                loginLauncher.launch(intent);

            }
            else{
                // Choosing No only closes the dialog; nothing is launched.
                new AlertDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.confirm_logout))
                        .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                        .setPositiveButton(requireActivity().getResources().getString(R.string.yes), (dialogInterface, i) -> {

                            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                            intent.putExtra("dataAction", "signOut");
                            intent.putExtra("fromWhichPage", "fromSettings");

                            loginLauncher.launch(intent);
                        })
                        .setNegativeButton(requireActivity().getResources().getString(R.string.no), null)
                        .show();
            }


        });

        // A disabled view does not deliver taps to its click listener, so premium users never
        // reach the remove-ads handler below.
        if (isPremium){
            removeAdsArrow.setVisibility(View.GONE);
            removeAds.setEnabled(false);
        }

        try{
            // Stored theme values match the AppCompatDelegate night-mode constants: -1 follow
            // system, 1 no, 2 yes. Any other value leaves the layout's label untouched.
            int query = prefs.getInt("themeOfApp", -1);
            if(query == -1){
                darkThemeArrow.setText("Auto");
            }
            else if(query == 2){
                darkThemeArrow.setText("Dark");
            }
            else if(query == 1){
                darkThemeArrow.setText("Light");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            darkTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The premium test is repeated from preferences on each tap rather than
                        // taken from isPremium, so a flag written after view creation is picked
                        // up.
                        if(prefs.getBoolean("purchased",false)  ||
                                prefs.getBoolean("monthlySubscribed",false) ||
                                prefs.getBoolean("sixMonthSubscribed",false) ||
                                prefs.getBoolean("ConsumablePremiumFullApp",false)){
                            try{
                                // Each tap moves one step through the cycle Auto, Dark, Light,
                                // Auto: -1 becomes 2, 2 becomes 1, 1 becomes -1. The matching
                                // night mode is applied at once, and AppCompat may recreate
                                // running activities, this screen included. An unrecognised stored
                                // value makes the tap do nothing.
                                int query = prefs.getInt("themeOfApp", -1);
                                if(query == -1){
                                    prefs.edit().putInt("themeOfApp",2).apply();
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                    darkThemeArrow.setText("Dark");
                                }
                                else if(query == 2){
                                    prefs.edit().putInt("themeOfApp",1).apply();
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                    darkThemeArrow.setText("Light");
                                }
                                else if(query == 1){
                                    prefs.edit().putInt("themeOfApp",-1).apply();
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                                    darkThemeArrow.setText("Auto");
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        else
                        {
                            boolean userFromAdhocLogin = prefs.getBoolean("ConsumablePremiumFullApp",false);
                            try {

                                if(userFromAdhocLogin == false) {
                                    // Non-premium users get a single-button dialog whose button
                                    // opens OnBoardingMainActivity with the fromCardView extra;
                                    // the theme itself is left unchanged.
                                    AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
                                    alertDialog.setTitle(getString(R.string.discovered_premium));
                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.get_it_now), (dialog, which) -> {
                                        dialog.dismiss();
                                        try {
                                            Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                            intent.putExtra("fromCardView","fromCardView");
                                            getActivity().startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    alertDialog.show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
       catch (Exception e){
           Log.d("settingstheme", "error: "+e.getMessage());
           e.printStackTrace();
       }


        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The premiumFromSettings flag is reset to false before every launch from this
                // card.
                prefs.edit().putBoolean("premiumFromSettings",false).apply();
                try {
                    // The activity is launched before analytics, and analytics has its own catch,
                    // so a logging failure cannot block or undo the launch.
                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView","fromCardView");
                    getActivity().startActivity(intent);

                    Log.d("clickedcard", "ads");

                    try {
                        Bundle bundle = new Bundle();
                        // The analytics bundle carries the stored languageset value, or en when
                        // none was saved; the category and language listeners use the same
                        // pattern.
                        bundle.putString("language",requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset","en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                        mFirebaseAnalytics.logEvent("settingsPremiumButton", bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        newCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens SignupActivity first; the analytics event is logged only if that
                    // launch does not throw.
                    Intent intent1 = new Intent(requireContext(), SignupActivity.class);
                    startActivity(intent1);

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language",requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset","en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                        mFirebaseAnalytics.logEvent("settingsRequestCategory", bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toggle reads the stored flag on each tap instead of notificationsEnabled, so
                // it follows the forced-off write made during creation. Off becomes on and on
                // becomes off, with the label and preference updated together.
                if ( !prefs.getBoolean("notification", true) ) {
                    notificationText.setText(getString(R.string.notify_on));
                    prefs.edit().putBoolean("notification", true).apply();
                    // On API 33 and later, turning on without the runtime permission resets
                    // NotifyPermissionAsked to false. This screen itself never requests the
                    // permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        try {
                            int currentApiVersion = Build.VERSION.SDK_INT;
                            int targetApiVersion = Build.VERSION_CODES.TIRAMISU;

                            if (currentApiVersion >= targetApiVersion) {
                                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                    prefs.edit().putBoolean("NotifyPermissionAsked", false).apply();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    Log.d("notificatonis", "f " +prefs.getBoolean("notification", true));
                }
                else if (prefs.getBoolean("notification", true)) {
                    notificationText.setText(getString(R.string.notify_off));
                    prefs.edit().putBoolean("notification", false).apply();
                    Log.d("notificatonis", "t " +prefs.getBoolean("notification", true));
                }

                Log.d("clickedcard", "notification");

            }


        });
        preferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Opens NewOnboardingActivity with openPage set to changePref.
                    Intent intent = new Intent(getContext(), NewOnboardingActivity.class);
                    intent.putExtra("openPage","changePref");
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The card is made visible first, then the multiplelanguages flag decides: false or
        // missing hides it.
        try {  changeLang.setVisibility(View.VISIBLE);}catch (Exception e){
            e.printStackTrace();
        }

        Log.d("premiumidVals", "5 multiplelanguages: " + prefs.getBoolean("multiplelanguages", false));

        if (prefs.getBoolean("multiplelanguages", false)) {
          changeLang.setVisibility( View.VISIBLE );
        } else {
            changeLang.setVisibility( View.GONE);
        }

        changeLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                   // Opens LanguageActivity; the analytics event is logged only after a successful
                   // launch.
                   Intent intent = new Intent(getActivity(), LanguageActivity.class);
                   startActivity(intent);

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language",requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset","en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                        mFirebaseAnalytics.logEvent("settingslanguageChoser", bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The privacy and terms cards both open PrivacyAndTerms and differ only in the
                    // extra key they put on the intent.
                    Intent intent = new Intent(getActivity(), PrivacyAndTerms.class);
                    intent.putExtra("privacy","privacy");
                    startActivity(intent);

                    Log.d("clickedcard", "pirvacy policy");

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), PrivacyAndTerms.class);
                    intent.putExtra("termsofuse","termsofuse");
                    startActivity(intent);

                    Log.d("clickedcard", "terms of use");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Started through the fragment's context rather than the fragment, unlike most
                    // other cards; any failure is only printed.
                    Intent intent = new Intent(requireContext(), FavoriteActivity.class);
                    requireContext().startActivity(intent);

                }catch (Exception e) {
                    try{
                        e.printStackTrace();
                    }
                    catch (Exception q){
                        q.printStackTrace();
                    }

                }


            }
        });





        tellFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Log.d("clickedcard", "tell friends");

                    // Plain-text share whose body is the store listing address built from the
                    // running package name, so each package shares its own listing. The chooser
                    // title reuses the subject phrase.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Enjoy this awesome app";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, shareBody));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.d("clickedcard", "rate app");

                    Toast.makeText(getActivity(), "Please add review in Google Play.", Toast.LENGTH_SHORT).show();
                    // Tries the market scheme first. When no app handles it, the
                    // ActivityNotFoundException falls back to the web listing for the same
                    // package. The toast is shown before either launch.
                    Uri uri = Uri.parse("market://details?id=" + requireContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store activity out of the back stack once the user
                    // leaves it, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the developer page in whatever app handles a web view intent; a
                    // failure is only printed, and the click is still logged.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("clickedcard", "more apps");

            }


        });

        try {
            // Only some cards get the ripple foreground, and it is set in this order; an exception
            // partway through leaves the later cards without it.
            privacyPolicy.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            termsOfUse.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            tellFriend.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            newCategory.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            moreapps.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            rateApp.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            removeAds.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            favorites.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            darkTheme.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            try {
                notification.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The returned view is the same one kept in rootView, which the listeners above use
        // through their captured references.
        return rootView;
    }

    /**
     * Decodes the font file from assets on every call and returns a new Typeface each time;
     * createFromAsset throws a RuntimeException when the asset cannot be read.
     */
    public Typeface loadRobotoTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }
}
