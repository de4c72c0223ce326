// Stand-in for androidx.activity.OnBackPressedDispatcher: onBackPressed runs the activity's back handling.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class OnBackPressedDispatcher {
    private final Runnable onBackPressed;
    private final Runnable fallback;
    private final List<BooleanSupplier> handlers = new ArrayList<>();

    /** onBackPressed: the activity's own back handling; fallback: what back does when no handler takes it. */
    public OnBackPressedDispatcher(Runnable onBackPressed, Runnable fallback) {
        this.onBackPressed = onBackPressed;
        this.fallback = fallback;
    }

    public void onBackPressed() {
        onBackPressed.run();
    }

    /** addCallback: a handler answers true when it took the back press. */
    public void addCallback(BooleanSupplier handler) {
        handlers.add(handler);
    }

    public void removeCallback(BooleanSupplier handler) {
        handlers.remove(handler);
    }

    /** The activity's default back: the newest handler that takes it, else the fallback. */
    public void dispatch() {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i).getAsBoolean()) {
                return;
            }
        }
        fallback.run();
    }
}
