/*
 * Base fragment that keeps registered handlers in a LinkedHashSet, so they stay in insertion order
 * and adding the same handler twice keeps one entry.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class CallbackFragment extends Fragment {
    public final LinkedHashSet listeners = new LinkedHashSet<>();

    public void addListener(final CompositeCallbackHandler listener) {
        listeners.add(listener);
    }
}
