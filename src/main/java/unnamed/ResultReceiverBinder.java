/*
 * Binder interface whose DESCRIPTOR is computed at class load by turning each '$' into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ResultReceiverBinder extends IInterface {
   String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
