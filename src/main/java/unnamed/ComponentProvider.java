/*
 * Resolves a Firebase component lazily on each get(): kind 0 passes arg, as a String, to
 * ComponentDiscovery.a, and any other kind passes arg, as a FirebaseApp, to
 * FirebaseInstallations.e.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ComponentProvider implements Provider {
    public final int kind;
    public final Object arg;

    public ComponentProvider(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object e;
        int i = this.kind;
        Object obj = this.arg;
        switch (i) {
            case 0:
                e = ComponentDiscovery.a((String) obj);
                return e;
            // Every nonzero kind lands here, so arg must be a FirebaseApp or the cast throws
            // ClassCastException.
            default:
                FirebaseApp firebaseApp = (FirebaseApp) obj;
                e = FirebaseInstallations.e(firebaseApp);
                return e;
        }
    }
}
