// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/** The one Task implementation of the stand-in: pending until completed once, then fixed. */
final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private List<Runnable> pending = new ArrayList<>();

    boolean trySetResult(TResult value) {
        return finish(value, null, false);
    }

    boolean trySetException(Exception e) {
        if (e == null) throw new NullPointerException("Exception must not be null");
        return finish(null, e, false);
    }

    boolean trySetCanceled() {
        return finish(null, null, true);
    }

    private boolean finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            toRun = pending;
            pending = null;
        }
        // Listeners run outside the lock, in the order they were added.
        for (Runnable r : toRun) r.run();
        return true;
    }

    private void whenComplete(Executor executor, Runnable action) {
        // The executor is only handed the action once the task completes, on whichever thread
        // completes it or, if already complete, on the caller's thread.
        Runnable run = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        run.run();
    }

    @Override public boolean isComplete() {
        synchronized (lock) { return complete; }
    }

    @Override public boolean isCanceled() {
        synchronized (lock) { return canceled; }
    }

    @Override public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // A cancelled task has no exception, so getResult(Class) also ends here for it.
            if (canceled) throw new CancellationException("Task is already canceled.");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    @Override public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            // An exception of another type falls through to getResult, which wraps it in
            // RuntimeExecutionException.
            if (complete && exception != null && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
        }
        return getResult();
    }

    @Override public Exception getException() {
        synchronized (lock) { return exception; }
    }

    @Override public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }
}
