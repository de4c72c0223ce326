// Stand-in for androidx.activity.OnBackPressedDispatcher: k() (onBackPressed) runs the activity's back handling.
package androidx.activity;

public class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void k() {
        fallback.run();
    }
}
