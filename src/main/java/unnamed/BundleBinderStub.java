/*
 * Binder stub that handles only transaction code 2: it reads one Bundle from the incoming parcel,
 * calls finishReading on it, and hands the Bundle to the subclass through onBundleReceived.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleBinderStub extends BinderBase {

   public BundleBinderStub(String descriptor) {
      super(descriptor);
   }

   public abstract void onBundleReceived(Bundle bundle);

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Returns true only for code 2. Any other code returns false without reading data, and the
      // reply parcel and flags are never touched.
      if (code == 2) {
         Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
         Bundle bundle = (Bundle)ParcelUtils.readValue(data);
         ParcelUtils.finishReading(data);
         this.onBundleReceived(bundle);

         return true;
      }
      return false;
   }
}
