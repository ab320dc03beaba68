/*
 * Interface whose single method w hands callers a Lifecycle.
 */
package androidx.lifecycle;

public interface x_2 {
    Lifecycle w();
}
