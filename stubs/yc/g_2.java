// Stand-in for com.koushikdutta.ion.Ion: k(context) "with", f(url) "load" starts a request builder.
package yc;

import android.content.Context;

public class g_2 {
    private g_2() {
    }

    public static g_2 k(Context context) {
        return new g_2();
    }

    public bd.b_2 f(String url) {
        return new bd.b_2(url);
    }
}
