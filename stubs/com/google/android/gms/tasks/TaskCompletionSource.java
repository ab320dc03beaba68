// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

/** Makes a Task and completes it once, with a result, an exception or (through a token) a cancel. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource(CancellationToken token) {
        token.onCanceledRequested(task::trySetCanceled);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!task.trySetException(e)) throw new IllegalStateException("Task is already complete");
    }
}
