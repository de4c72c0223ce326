package session;

import android.os.SystemClock;
import android.util.Log;

/**
 * One use of the app, from the main screen's start to its end.
 */
public class SessionState {

    // The screen the session is on; MainActivity puts it back to 1 when it ends.
    public static int screenIndex = 1;

    private final long startedAt = SystemClock.elapsedRealtime();

    public void end() {
        Log.d("SessionState", "session ended after " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
