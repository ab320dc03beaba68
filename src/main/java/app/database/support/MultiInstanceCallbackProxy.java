/*
 * Client-side InvalidationCallback: broadcastInvalidation packs the table names into a Parcel and
 * sends them through the remote binder.
 */
package app.database.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MultiInstanceCallbackProxy implements InvalidationCallback {
    /**
     * No constructor sets this field, so it must be assigned before asBinder or
     * broadcastInvalidation is used.
     */
    public IBinder remote;

    @Override 
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override 
    public final void broadcastInvalidation(String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(InvalidationCallback.DESCRIPTOR);
            data.writeStringArray(tables);
            // Transaction code 1, with no reply parcel and flag 1, which is IBinder.FLAG_ONEWAY,
            // so the call returns without waiting for the receiver.
            this.remote.transact(1, data, (Parcel) null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data.recycle();
        }
    }
}
