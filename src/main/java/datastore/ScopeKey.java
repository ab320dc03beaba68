package datastore;

import coroutines.CoroutineContextKey;

/**
 * The single key under which an UpdateScope is found in a coroutine context.
 */
public final class ScopeKey implements CoroutineContextKey {
   public static final ScopeKey INSTANCE = new ScopeKey();
}
