package datastore;

import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import coroutines.CoroutineContextKey;
import functions.BiCallback;
import support.AppError;

/**
 * A context element that records the store being updated and links to the enclosing update scope,
 * if there is one. This link lets nested updates of one store be detected.
 */
public final class UpdateScope implements CoroutineContextElement {
   public final UpdateScope parent;
   public final DataStoreCore dataStore;

   public UpdateScope(UpdateScope parent, DataStoreCore dataStore) {
      this.parent = parent;
      this.dataStore = dataStore;
   }

   // Walks up the chain of enclosing update scopes and rejects a nested update of the same store.
   public final void checkNotNested(DataStoreCore candidate) {
      // The check uses identity, so only the very same store instance counts as nested. A
      // different instance is allowed.
      if (this.dataStore == candidate) {
         throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
      } else {
         UpdateScope parentScope = this.parent;
         // The outermost scope has a null parent, so the walk stops there without throwing.
         if (parentScope != null) {
            parentScope.checkNotNested(candidate);
         }

      }
   }

   @Override
   public final Object fold(Object initial, BiCallback operation) {
      // The operation is applied to this element once, starting from the given initial value.
      return operation.invoke(initial, this);
   }

   @Override
   public final CoroutineContextElement get(CoroutineContextKey key) {
      return AppError.get(this, key);
   }

   @Override
   public final CoroutineContextKey getKey() {
      // Every scope reports the same key. Enclosing scopes are reached through parent, not through
      // the context.
      return ScopeKey.INSTANCE;
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContextKey key) {
      return AppError.minusKey(this, key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return AppError.plus(this, context);
   }
}
