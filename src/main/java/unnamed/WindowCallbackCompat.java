/*
 * Static forwarders to the Window.Callback overloads that take a SearchEvent or an action-mode
 * type, returning whatever the callback returns.
 */
package unnamed;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackCompat {
    public static boolean requestSearch(Window.Callback windowCallback, SearchEvent searchEvent) {
        return windowCallback.onSearchRequested(searchEvent);
    }

    public static ActionMode startActionMode(Window.Callback windowCallback, ActionMode.Callback callback, int type) {
        return windowCallback.onWindowStartingActionMode(callback, type);
    }
}
