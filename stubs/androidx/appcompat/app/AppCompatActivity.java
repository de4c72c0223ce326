// Stand-in for androidx.appcompat.app.AppCompatActivity: an android.app.Activity with fragment manager, result launchers and back dispatcher.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private final ActivityResultRegistry registry = new ActivityResultRegistry();
    private OnBackPressedDispatcher backDispatcher;

    /**
     * The screen is created with the night bits of AppCompatDelegate's night mode in its base configuration (the whole
     * of it, so that what a wrapping base context set, such as its locale, stays).
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        int night = AppCompatDelegate.nightBits(this);
        if (night != AppCompatDelegate.nightBits(configuration)) {
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            applyOverrideConfiguration(configuration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.created(this);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.destroyed(this);
        super.onDestroy();
    }

    /**
     * Setting a layout again (MainActivity.onConfigurationChanged) re-inflates its fragment tags: the fragments the
     * previous layout made are removed first, so the tags make new ones instead of failing with "Duplicate id".
     */
    @Override
    public void setContentView(int layoutResID) {
        FragmentTransaction drop = getFragmentManager().beginTransaction();
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment.isInLayout()) {
                drop.remove(fragment);
            }
        }
        if (!drop.isEmpty()) {
            drop.commitNowAllowingStateLoss();
        }
        super.setContentView(layoutResID);
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** Only records the registration, so it is safe in a field initializer. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        ActivityResultRegistry.Entry<I, O> registration = registry.register(contract, callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                AppCompatActivity.this.launch(registration, input);
            }
        };
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) {
            backDispatcher = new OnBackPressedDispatcher(this::onBackPressed, super::onBackPressed);
        }
        return backDispatcher;
    }

    /** Back goes to the dispatcher's handlers (a default navigation host pops its pages) before it finishes. */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().dispatch();
    }

    private <I, O> void launch(ActivityResultRegistry.Entry<I, O> registration, I input) {
        Intent intent = registration.contract.createIntent(this, input);
        if (registration.contract instanceof RequestPermission) {
            String[] permissions = intent.getStringArrayExtra(RequestPermission.EXTRA_PERMISSIONS);
            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                registration.deliver(RESULT_OK, permissionResult(permissions,
                        new int[] {PackageManager.PERMISSION_GRANTED}));
            } else {
                requestPermissions(permissions, registration.code);
            }
        } else {
            startActivityForResult(intent, registration.code);
        }
    }

    private static Intent permissionResult(String[] permissions, int[] grantResults) {
        return new Intent()
                .putExtra(RequestPermission.EXTRA_PERMISSIONS, permissions)
                .putExtra(RequestPermission.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!registry.dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!registry.dispatch(requestCode, RESULT_OK, permissionResult(permissions, grantResults))) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
