/*
 * Saved-state provider whose kind chooses which of three owners produces the Bundle. Kind 0 passes
 * the owner to ComponentActivity.b, kind 1 calls S on it, and any other kind uses
 * HandleEntry.saveStateOf. The owner must have the type its kind casts to.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public final class SwitchingSavedStateProvider implements SavedStateProvider {
    public final int kind;
    public final Object owner;

    public SwitchingSavedStateProvider(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Bundle saveState() {
        int kind = this.kind;
        Object owner = this.owner;
        switch(kind) {
            case 0:
                return ComponentActivity.b((androidx.fragment.app.p) owner);
            case 1:
                return ((androidx.fragment.app.s) owner).S();
            default:
                return HandleEntry.saveStateOf((HandleEntry) owner);
        }
    }
}
