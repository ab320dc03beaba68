/*
 * Base for binder proxies: it keeps the remote IBinder and interface descriptor, and sends parcels
 * as one-way transactions.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder remote, String interfaceDescriptor) {
        this.binder = remote;
        this.descriptor = interfaceDescriptor;
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting and has no reply
            // parcel, hence the null.
            this.binder.transact(code, data, null, 1);
        } finally {
            // data is recycled even when transact throws, so callers must not touch the parcel
            // after this call.
            data.recycle();
        }
    }
}
