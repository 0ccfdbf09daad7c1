/*
 * Binder interface that receives the names of invalidated tables; its descriptor is built by
 * replacing each dollar sign with a dot.
 */
package app.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceCallback extends IInterface {
    String CALLBACK_DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] tables) throws RemoteException;
}
