// Stand-in for androidx.activity.result.ActivityResultRegistry: numbered registrations that hand results to their callbacks.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultRegistry {
    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /** Only records the registration, so it is safe before the owner is attached. */
    public <I, O> Entry<I, O> register(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Entry<I, O> entry = new Entry<>(FIRST_REQUEST_CODE + entries.size(), contract, callback);
        entries.add(entry);
        return entry;
    }

    /** Delivers a result to the registration with this request code; false when there is none. */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index < 0 || index >= entries.size()) {
            return false;
        }
        entries.get(index).deliver(resultCode, data);
        return true;
    }

    public static final class Entry<I, O> {
        public final int code;
        public final ActivityResultContract<I, O> contract;
        private final ActivityResultCallback<O> callback;

        Entry(int code, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.code = code;
            this.contract = contract;
            this.callback = callback;
        }

        public void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
