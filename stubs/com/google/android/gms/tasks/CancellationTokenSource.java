// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which Maven
// Central does not serve: only the members the app and kotlinx-coroutines-play-services call.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationTokenSource {
    private final Object lock = new Object();
    private boolean canceled;
    private final List<OnTokenCanceledListener> listeners = new ArrayList<>();

    private final CancellationToken token = new CancellationToken() {
        @Override public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
            synchronized (lock) {
                if (!canceled) {
                    listeners.add(listener);
                    return this;
                }
            }
            listener.onCanceled();
            return this;
        }
    };

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        List<OnTokenCanceledListener> toRun;
        synchronized (lock) {
            if (canceled) return;
            canceled = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run synchronously on the thread that calls cancel, outside the lock, so a
        // listener can register or cancel again without deadlock.
        for (OnTokenCanceledListener l : toRun) l.onCanceled();
    }
}
