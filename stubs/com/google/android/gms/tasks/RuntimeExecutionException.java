// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

/** Thrown by Task.getResult() when the task failed; the cause is the task's exception. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
