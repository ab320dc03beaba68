/*
 * Binder interface with a single call, broadcastInvalidation, that carries an array of table
 * names; DESCRIPTOR is its interface token.
 */
package app.database.support;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void broadcastInvalidation(String[] tables) throws RemoteException;
}
