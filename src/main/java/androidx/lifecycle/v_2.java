package androidx.lifecycle;

public interface v_2 extends LifecycleObserver {
    /**
     * Receives a lifecycle event together with the x_2 owner it concerns.
     */
    void k(x_2 owner, Lifecycle.Event event);
}
