/*
 * Performs one of two teardown steps, chosen by kind. With kind 0, target is a connection handler
 * whose connector is unlinked from its death recipient and loses its service. With any other kind,
 * target is a ServiceConnector that gives up one active call and unbinds when none remain.
 */
package binder;

public final class UnbindTask extends ServiceTask {
    public final int kind;
    public final Object target;

    public UnbindTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void perform() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ServiceConnector connector = ((ServiceConnectionHandler) obj).connector;
                ServiceLogger logger = connector.logger;
                logger.debug("unlinkToDeath");
                // This step needs connector.service to be non-null.
                connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
                connector.service = null;
                connector.binding = false;
                return;
            default:
                ServiceConnector manager = (ServiceConnector) obj;
                synchronized (manager.lock) {
                    // Worked example: a count of 2 decrements to 1 and the connection stays open.
                    // A count of 1 drops to 0 and unbinding proceeds. A count of 0 is not
                    // decremented and also proceeds.
                    if (manager.activeCalls.get() > 0 && manager.activeCalls.decrementAndGet() > 0) {
                        manager.logger.debug("Leaving the connection open for other ongoing calls.");
                        return;
                    }
                    // The unbind happens only while a service is held, and it clears the service,
                    // the binding flag and the connection together.
                    if (manager.service != null) {
                        manager.logger.debug("Unbind from service.");
                        manager.context.unbindService(manager.connection);
                        manager.binding = false;
                        manager.service = null;
                        manager.connection = null;
                    }
                    // The task sources are reset whether or not an unbind took place.
                    manager.resetTaskSources();
                    return;
                }
        }
    }
}
