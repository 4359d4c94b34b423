/*
 * Bridges Android service binding callbacks to a ServiceClient. Each connect or disconnect event
 * is logged through the client's logger, then wrapped in a task and posted to the client's
 * handler, so the real handling runs later on that handler's thread rather than inside the
 * callback. Both kinds of event go through the same handler, so they are handled in the order they
 * were posted.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

public final class BoundServiceConnection implements ServiceConnection {
    public final ServiceClient client;

    public BoundServiceConnection(ServiceClient serviceClient) {
        // Fails fast on a null client, since both callbacks dereference it.
        Objects.requireNonNull(serviceClient);
        this.client = serviceClient;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceClient serviceClient = this.client;
        serviceClient.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);

        // The binder is captured in the task and used only when the handler runs it.
        ServiceConnectedTask task = new ServiceConnectedTask(this, iBinder);
        serviceClient.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceClient serviceClient = this.client;
        serviceClient.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);

        ServiceDisconnectedTask task = new ServiceDisconnectedTask(this);
        serviceClient.getHandler().post(task);
    }
}
