// Stand-in for androidx.core.content.ContextCompat: permission check.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Unlike the androidx class, which below API 33 answers POST_NOTIFICATIONS from whether
        // notifications are enabled, this stub asks the context for every permission.
        return context.checkSelfPermission(permission);
    }
}
