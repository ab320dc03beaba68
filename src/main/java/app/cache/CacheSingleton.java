/*
 * Hands out one shared Cache, kept in the volatile slot of a static Holder and published with
 * compare-and-set, so threads racing on first use all end up with the same instance. A filled slot
 * is returned at once; otherwise the loop builds at most one candidate through CacheFactory and
 * tries to install it.
 */
package app.cache;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CacheSingleton
{
    public static final Holder holder;
    
    static {
        holder = new Holder();
    }
    
    public static final Cache getInstance(final Context context) {
        final AtomicReferenceFieldUpdater valueUpdater = Holder.valueUpdater;
        final Holder holder = CacheSingleton.holder;
        final Object value = valueUpdater.get(holder);
        // Fast path: once a Cache is published, no new one is built.
        final Cache current = (value instanceof Cache) ? (Cache)value : null;
        if (current != null) {
            return current;
        }
        Cache candidate = null;
        while (true) {
            final Object value2 = valueUpdater.get(holder);
            Cache previous;
            // If another thread already published a cache, it becomes the value to write back;
            // writing the same object leaves the slot as it is and returns that cache, while
            // previous still holds any cache built here.
            if (value2 instanceof Cache) {
                final Cache existing = (Cache)value2;
                previous = candidate;
                candidate = existing;
            }
            else {
                // The candidate is built once and kept across retries, so a lost race does not
                // build a second cache.
                if (candidate == null) {
                    context.getApplicationContext();
                    final Wrapper unitValue = UnitHolder.unitValue;
                    candidate = CacheFactory.createCache(context);
                }
                previous = candidate;
            }
            // Retry only while the slot still holds the value read above.
            do {
                if (valueUpdater.compareAndSet(holder, value2, candidate)) {
                    return candidate;
                }
            } while (valueUpdater.get(holder) == value2);
            // Reached only when the slot changed in between; previous is restored so the next pass
            // reuses the cache built earlier.
            candidate = previous;
        }
    }
}
