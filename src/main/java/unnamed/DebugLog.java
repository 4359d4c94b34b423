package unnamed;

import android.util.Log;

/** Errors of the network helpers, to the log. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void error(String message) {
        Log.e("Quaterel", message);
    }
}
