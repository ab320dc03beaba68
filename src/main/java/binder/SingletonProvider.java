/*
 * A lazily initialized, memoizing wrapper around a Provider. The first get computes the value
 * under the lock, and later calls return it from a volatile read without locking.
 */
package binder;

public final class SingletonProvider implements Provider {
    // Marks that no value has been computed yet.
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static SingletonProvider of(Provider provider) {
        // A provider that is already a SingletonProvider is returned as is, so it is never wrapped
        // twice.
        if (provider instanceof SingletonProvider) {
            return (SingletonProvider) provider;
        }
        SingletonProvider singleTon = new SingletonProvider();
        singleTon.instance = UNINITIALIZED;
        singleTon.delegate = provider;
        return singleTon;
    }

    @Override
    public final Object get() {
        Object value = this.instance;
        Object obj = UNINITIALIZED;
        // Fast path: once instance holds a real value, no lock is taken.
        if (value == obj) {
            synchronized (this) {
                value = this.instance;
                if (value == obj) {
                    value = this.delegate.get();
                    Object value2 = this.instance;
                    // synchronized is reentrant, so delegate.get can re-enter get on the same
                    // thread and store a value first. A different stored value throws, while the
                    // same value is tolerated.
                    if (value2 != obj && value2 != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + value2 + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.instance = value;
                    // The delegate is dropped after the value is stored, so it is never called
                    // again and can be garbage collected.
                    this.delegate = null;
                }
            }
        }
        return value;
    }
}
