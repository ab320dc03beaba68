/*
 * Runs once the service binder arrives. It creates the service interface, links the death
 * recipient, clears the binding flag, and runs the tasks queued during connection.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class LinkToDeathTask extends ServiceTask {
    public final ServiceConnectionHandler owner;
    public final IBinder binder;

    public LinkToDeathTask(ServiceConnectionHandler owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void perform() {
        ServiceConnector connector = this.owner.connector;
        // The service is built by the connector's factory from the delivered binder, before
        // anything uses it.
        connector.service = (IInterface) connector.serviceFactory.create(this.binder);
        ServiceLogger logger = connector.logger;
        int i = 0;
        logger.debug("linkToDeath");
        try {
            // If linkToDeath throws RemoteException, the error is only logged and the queued tasks
            // still run.
            connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
        } catch (RemoteException e) {
            logger.error(e, "linkToDeath failed");
        }
        // binding is cleared before the queue is drained.
        connector.binding = false;
        ArrayList pending = connector.pendingTasks;
        // The size is read once, so only tasks present at this point are run before clear()
        // empties the queue.
        int size = pending.size();
        // Run the tasks queued while the service was connecting.
        while (i < size) {
            Object task = pending.get(i);
            i++;
            ((Runnable) task).run();
        }
        connector.pendingTasks.clear();
    }
}
