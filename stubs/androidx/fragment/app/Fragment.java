// Stand-in for androidx.fragment.app.Fragment: an android.app.Fragment with require* helpers and result launchers.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class Fragment extends android.app.Fragment {
    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final List<Registration<?, ?>> registrations = new ArrayList<>();

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** Records the registration; launch() starts the contract's Intent for a result from this fragment. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Registration<I, O> registration =
                new Registration<>(FIRST_REQUEST_CODE + registrations.size(), contract, callback);
        registrations.add(registration);
        return new e.c_2<>(input ->
                startActivityForResult(contract.createIntent(requireContext(), input), registration.code));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < registrations.size()) {
            registrations.get(index).deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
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
