/*
 * Death recipient for a connector's remote binder. When the binder dies, it fails every queued
 * task with a RemoteException, empties the queue, and resets the connector's task sources while
 * holding its lock.
 */
package binder;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final ServiceConnector owner;

    public BinderDeathListener(ServiceConnector owner) {
        this.owner = owner;
    }

    public final void binderDied() {
        ServiceConnector con = this.owner;
        ServiceLogger logger = con.logger;
        logger.debug("reportBinderDeath");
        if (con.listenerRef.get() != null) {
            throw new ClassCastException();
        }
        logger.debug("%s : Binder has died.", con.serviceName);
        ArrayList arrayList = con.pendingTasks;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ServiceTask task = (ServiceTask) arrayList.get(i);
            // String.valueOf turns a null service name into "null", so the message reads like
            // "null : Binder has died." rather than throwing.
            String str = String.valueOf(con.serviceName);
            task.fail(new RemoteException(str.concat(" : Binder has died.")));
        }
        // The queue is cleared only after every task in it has been failed.
        con.pendingTasks.clear();
        synchronized (con.lock) {
            con.resetTaskSources();
        }
    }
}
