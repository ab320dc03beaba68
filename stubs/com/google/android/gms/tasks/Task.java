// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * The result of an asynchronous operation. In the stand-ins most tasks are already complete when
 * they are handed out; listeners added to a complete task run at once, on the calling thread
 * (or on the given executor).
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isCanceled();

    /** Throws IllegalStateException while pending, RuntimeExecutionException when the task failed. */
    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
