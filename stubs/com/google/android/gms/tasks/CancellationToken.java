// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    /** Runs the listener once cancellation is requested (at once if it already was). */
    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
