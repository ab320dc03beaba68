package androidx.lifecycle;

public interface v_2 extends w_2 {
    /**
     * Receives an n_2 event together with the x_2 owner it concerns.
     */
    void k(x_2 owner, n_2 event);
}
