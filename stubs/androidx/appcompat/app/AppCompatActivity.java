// Stand-in for androidx.appcompat.app.AppCompatActivity: an android.app.Activity with fragment manager, result launchers and back dispatcher.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final List<Registration<?, ?>> registrations = new ArrayList<>();
    private OnBackPressedDispatcher backDispatcher;

    public FragmentManager z0() {
        return new FragmentManager(getFragmentManager());
    }

    /** registerForActivityResult: only records the registration, so it is safe in a field initializer. */
    public <I, O> e.c_2<I> r0(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Registration<I, O> registration =
                new Registration<>(FIRST_REQUEST_CODE + registrations.size(), contract, callback);
        registrations.add(registration);
        return new e.c_2<>(input -> launch(registration, input));
    }

    public OnBackPressedDispatcher h() {
        if (backDispatcher == null) {
            backDispatcher = new OnBackPressedDispatcher(this::onBackPressed);
        }
        return backDispatcher;
    }

    private <I, O> void launch(Registration<I, O> registration, I input) {
        Intent intent = registration.contract.createIntent(this, input);
        if (registration.contract instanceof f.d_2) {
            String[] permissions = intent.getStringArrayExtra(f.d_2.EXTRA_PERMISSIONS);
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

    private Registration<?, ?> find(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < registrations.size() ? registrations.get(index) : null;
    }

    private static Intent permissionResult(String[] permissions, int[] grantResults) {
        return new Intent()
                .putExtra(f.d_2.EXTRA_PERMISSIONS, permissions)
                .putExtra(f.d_2.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = find(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = find(requestCode);
        if (registration != null) {
            registration.deliver(RESULT_OK, permissionResult(permissions, grantResults));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static final class Registration<I, O> {
        final int code;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(int code, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.code = code;
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
