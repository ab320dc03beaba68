/*
 * One volatile slot, read and swapped atomically through valueUpdater; CacheSingleton keeps its
 * cache here.
 */
package app.cache;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class Holder
{
    public static final AtomicReferenceFieldUpdater valueUpdater;
    // Looked up by name through valueUpdater.
    public volatile Object a;
    
    static {
        // newUpdater fails at class load if field a is renamed or not volatile.
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(Holder.class, Object.class, "a");
    }
}
