/*
 * Saved-state provider that keeps a merged Bundle alongside a lazily built map of handles.
 * restoreIfNeeded merges the registry's restored state into savedBundle at most once per cycle,
 * and saveState clears the restored flag, so the next call merges again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesHolder implements SavedStateProvider {
	public final SavedStateRegistryOwner registry;
	public boolean restored;
	public final LazyValue handlesProvider;
	public Bundle savedBundle;
	public SavedStateHandlesHolder(SavedStateRegistryOwner savedStateOwner, LifecycleOwnerHolder owner) {
		// getClass() throws NullPointerException when the owner is null, so this line works as a
		// null check.
		savedStateOwner.getClass();
		this.registry = savedStateOwner;
		final SavedStateFactory factory = new SavedStateFactory(owner, 2);
		this.handlesProvider = new LazyValue(factory);
	}

	@Override
	public final Bundle saveState() {
		Bundle result = new Bundle();
		Bundle saved = this.savedBundle;
		if (saved != null) {
			result.putAll(saved);
		}
		
		for (Map.Entry entry : (Set<Map.Entry>) ((HandlesMap) this.handlesProvider.getValue()).handles.entrySet()) {
			String key = (String) entry.getKey();
			Bundle state = ((HandleEntry)entry.getValue()).savedStateProvider.saveState();
			// A handle whose state equals Bundle.EMPTY is left out; any other state is nested
			// under its own key and replaces an older entry of that key copied from savedBundle.
			if (!Preconditions.areEqual(state, Bundle.EMPTY)) {
				result.putBundle(key, state);
			}
		}
		this.restored = false;
		return result;
	}
	public final void restoreIfNeeded() {
		if (this.restored) {
			return;
		}
		Bundle restoredState = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
		Bundle bundle = this.savedBundle;
		Bundle bundle2 = new Bundle();
		if (bundle != null) {
			bundle2.putAll(bundle);
		}
		if (restoredState != null) {
			// Restored entries go in last, so on a shared key they override the previously saved
			// bundle.
			bundle2.putAll(restoredState);
		}
		this.savedBundle = bundle2;
		this.restored = true;
		// Forces the lazy handles map to initialize.
		HandlesMap handle = (HandlesMap) this.handlesProvider.getValue();
	}

}
