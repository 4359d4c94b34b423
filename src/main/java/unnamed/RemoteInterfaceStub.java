/*
 * Client-side wrapper around a remote IBinder. asBinder returns it, and transactRemote sends one
 * parcel to it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub implements IInterface {
    public final IBinder remote;
    public final String interfaceDescriptor;

    public RemoteInterfaceStub(IBinder iBinder, String interfaceDescriptor) {
        this.remote = iBinder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and the call does not wait. data
     * is recycled even when transact throws, so callers must not touch it afterwards.
     */
    public final void transactRemote(int code, Parcel data) throws RemoteException {
        try {
            this.remote.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
