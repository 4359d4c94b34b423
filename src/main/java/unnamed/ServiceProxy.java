/*
 * Proxy for a remote service, built on the base stub from a binder and a string.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends RemoteInterfaceStub implements RemoteService {

    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
