/*
 * Wraps the platform back-invoked API in static helpers. createCallback turns a Runnable into a
 * callback, findDispatcher looks up the dispatcher from a view, and the last two register or
 * unregister a callback on it. Those two take Object and cast, so callers must pass an
 * OnBackInvokedDispatcher and an OnBackInvokedCallback.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {

    public static OnBackInvokedCallback createCallback(Runnable onBackInvoked) {
        Objects.requireNonNull(onBackInvoked);
        // A null Runnable is rejected here, when the callback is created, rather than later when
        // back is invoked.
        return new RunnableAdapter(onBackInvoked, 3);
    }

    public static OnBackInvokedDispatcher findDispatcher(View rootView) {
        return rootView.findOnBackInvokedDispatcher();
    }

    /**
     * 1000000 is the platform's PRIORITY_OVERLAY, so this callback is placed ahead of callbacks
     * registered at default priority.
     */
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback)callback);
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
