// Stand-in for d1.b_2 (androidx.preference.PreferenceManager): the default SharedPreferences.
package d1;

import android.content.Context;
import android.content.SharedPreferences;

public final class b_2 {
    private b_2() {
    }

    /** getDefaultSharedPreferences. */
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
