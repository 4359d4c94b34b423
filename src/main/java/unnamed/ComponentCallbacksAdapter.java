/*
 * Forwards configuration changes to the host by posting a DispatchRunnable4 with code 10 onto the
 * host's handler, so the work runs later on that handler's thread; low-memory callbacks are
 * ignored.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Handler;

public final class ComponentCallbacksAdapter implements ComponentCallbacks {
    public final ComponentHost host;

    public ComponentCallbacksAdapter(ComponentHost host) {
        this.host = host;
    }

    @Override 
    public final void onConfigurationChanged(Configuration configuration) {
        ComponentHost host = this.host;
        ((Handler) host.handler).post(new DispatchRunnable4(host, 10));
    }

    @Override 
    public final void onLowMemory() {
    }
}
