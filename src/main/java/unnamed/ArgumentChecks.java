package unnamed;

import android.util.Log;

/** Reports of failures that the caller survives, and a failure that stops it. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void logException(Exception e) {
        Log.e("Quaterel", "Unexpected error", e);
    }

    public static void reportException(Throwable e) {
        Log.e("Quaterel", "Unexpected error", e);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
