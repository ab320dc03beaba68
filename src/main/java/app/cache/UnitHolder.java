/*
 * Shared Wrapper key around Unit.INSTANCE, which CacheFactory adds to the builder's extras mapped
 * to Unit.
 */
package app.cache;

import lang.Unit;

public abstract class UnitHolder
{
    public static final Wrapper unitValue;
    
    static {
        unitValue = new Wrapper(Unit.INSTANCE);
    }
}
