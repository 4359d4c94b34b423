/*
 * One object implements several Firebase callbacks and a window-insets listener, so a single
 * instance can be registered with the installations task, the in-app messaging listeners or a
 * view. Each Firebase callback only writes one log line, at debug level, or at warning level for a
 * display error, under TAG. The insets callback is the only one that changes anything: it pads its
 * view.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;

/**
 * Logs what the Firebase services report: kind 10 the installation id, 11 an in-app message shown,
 * 12 clicked, 13 dismissed, 9 a display error. Kind 26 keeps a screen's content clear of the system
 * bars.
 */
public final class Logger2 implements OnSuccessListener<Object>, FirebaseInAppMessagingImpressionListener,
        FirebaseInAppMessagingClickListener, FirebaseInAppMessagingDismissListener,
        FirebaseInAppMessagingDisplayErrorListener, OnApplyWindowInsetsListener {
    private static final String TAG = "QUATEREL - Firebase";

    public final int kind;

    public Logger2(int kind) {
        this.kind = kind;
    }

    /**
     * Logs under a shorter tag than TAG, so these errors are filtered apart from the Firebase
     * lines.
     */
    public static void logError(String message, Throwable t) {
        Log.e("QUATEREL", message, t);
    }

    @Override
    public void onSuccess(Object result) {
        Log.d(TAG, "installation id " + result);
    }

    @Override
    public void impressionDetected(Object message) {
        Log.d(TAG, "in-app message shown " + message);
    }

    @Override
    public void messageClicked(Object message) {
        Log.d(TAG, "in-app message clicked " + message);
    }

    @Override
    public void messageDismissed(Object message) {
        Log.d(TAG, "in-app message dismissed " + message);
    }

    @Override
    public void displayErrorEncountered(Object message) {
        Log.w(TAG, "in-app message display error " + message);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the system bars count here, so other insets such as the keyboard do not pad the
        // view.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The padding is overwritten, not added to, so repeated inset passes give the same result.
        // For example, bars of 24 top and 48 bottom give a top padding of 24, while the bottom
        // keeps whatever padding it already had.
        view.setPadding(bars.left, bars.top, bars.right, view.getPaddingBottom());
        // The same insets are returned, not consumed, so child views still receive them.
        return insets;
    }
}
