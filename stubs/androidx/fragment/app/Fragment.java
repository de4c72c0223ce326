// Stand-in for androidx.fragment.app.Fragment: an android.app.Fragment with require* helpers and result launchers.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public class Fragment extends android.app.Fragment {
    private final ActivityResultRegistry registry = new ActivityResultRegistry();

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
        // No lifecycle check here, while the real method throws IllegalStateException once the
        // fragment is past CREATED.
        ActivityResultRegistry.Entry<I, O> registration = registry.register(contract, callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // Every contract, permission requests included, starts an activity here; the real
                // launcher shows a permission prompt instead.
                startActivityForResult(contract.createIntent(requireContext(), input), registration.code);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!registry.dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
