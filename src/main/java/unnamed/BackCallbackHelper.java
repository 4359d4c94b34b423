/*
 * Keeps at most one back-invoked callback registered for a view's dispatcher. register wraps the
 * handler and stores it, but does nothing if a callback is already stored or the view has no
 * dispatcher. unregister removes that same stored callback and clears the field, so the two calls
 * must be paired.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackPressHandler handler) {
        Objects.requireNonNull(handler);
        return new BackCallbackWrapper(handler, 1);
    }

    public void register(BackPressHandler handler, View view, boolean z) {
        OnBackInvokedDispatcher dispatcher;
        if (this.callback == null && (dispatcher = view.findOnBackInvokedDispatcher()) != null) {
            this.callback = createCallback(handler);
            // When z is true the callback is registered at the overlay priority (1000000);
            // otherwise it uses the default priority 0.
            dispatcher.registerOnBackInvokedCallback(!z ? 0 : 1000000, this.callback);
        }
    }

    public void unregister(View view) {
        OnBackInvokedDispatcher dispatcher;
        if (this.callback != null && (dispatcher = view.findOnBackInvokedDispatcher()) != null) {
            dispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.callback = null;
        }
    }
}
