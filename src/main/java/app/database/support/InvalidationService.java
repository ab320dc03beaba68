/*
 * Binder interface that only declares its DESCRIPTOR token, built by the same '$'-to-'.'
 * replacement.
 */
package app.database.support;

import android.os.IInterface;

public interface InvalidationService extends IInterface {
    static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
