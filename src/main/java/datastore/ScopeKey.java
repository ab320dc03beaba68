/*
 * The single shared key under which an UpdateScope is stored in, and looked up from, a coroutine
 * context.
 */
package datastore;

import kotlin.coroutines.CoroutineContext.Key;

public final class ScopeKey implements Key<UpdateScope> {
   public static final ScopeKey INSTANCE = new ScopeKey();
}
