/*
 * Key that carries one value; equals is not overridden, so lookups match only the same Wrapper
 * instance.
 */
package app.cache;

import keys.Key;

public final class Wrapper implements Key
{
    public final Object value;
    
    public Wrapper(final Object value) {
        this.value = value;
    }
}
