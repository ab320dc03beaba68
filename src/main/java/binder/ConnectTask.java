/*
 * A task that registers a caller's completion source with the connector, counts one more active
 * call, and then submits the follow-up task, all while holding the connector lock.
 */
package binder;

import com.google.android.gms.tasks.TaskCompletionSource;

import callbacks.MultiCallback;

public final class ConnectTask extends ServiceTask {
    public final ServiceConnector owner;
    public final TaskCompletionSource taskSource;
    public final ServiceTask next;

    public ConnectTask(ServiceConnector con, TaskCompletionSource source, TaskCompletionSource taskSource, ServiceTask next) {
        super(source);
        this.owner = con;
        this.taskSource = taskSource;
        this.next = next;
    }

    public final void perform() {
        synchronized (this.owner.lock) {
            ServiceConnector con = this.owner;
            TaskCompletionSource source = this.taskSource;
            // The source is tracked and given a completion listener before the call count changes.
            con.taskSources.add(source);
            source.getTask().addOnCompleteListener(new MultiCallback(15, con, source));
            // getAndIncrement returns the old count, so a positive value means a call already
            // holds the connection. The count rises by one either way.
            if (this.owner.activeCalls.getAndIncrement() > 0) {
                this.owner.logger.debug("Already connected to the service.");
            }
            // The next task is submitted while the lock is still held.
            ServiceConnector.submit(this.owner, next);
        }
    }
}
