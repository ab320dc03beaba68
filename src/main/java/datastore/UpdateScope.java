/*
 * A coroutine context element, keyed by ScopeKey, that records the DataStore an updateData call
 * runs for and links to the scope of any enclosing update. checkNotNested walks that parent chain
 * and throws if the candidate store already appears in it. The remaining context methods delegate
 * to the standard Element defaults.
 */
package datastore;

import androidx.datastore.core.DataStore;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class UpdateScope implements Element {
   /**
    * Null at the outermost scope, which ends the recursion in checkNotNested.
    */
   public final UpdateScope parent;
   public final DataStore dataStore;

   public UpdateScope(UpdateScope parent, DataStore dataStore) {
      this.parent = parent;
      this.dataStore = dataStore;
   }

   // Walks up the chain of enclosing update scopes and rejects a nested update of the same store.
   public final void checkNotNested(DataStore candidate) {
      // Compares by reference, so only the very same instance triggers the error. Example: for
      // scope A with parent B, checking B's store passes A, recurses into B and throws there.
      // Checking a third store visits A and B, then stops at B's null parent.
      if (this.dataStore == candidate) {
         throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
      } else {
         UpdateScope parentScope = this.parent;
         if (parentScope != null) {
            parentScope.checkNotNested(candidate);
         }

      }
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      // Applies the operation once, to this element alone, because the element forms a one-element
      // context.
      return operation.invoke(initial, this);
   }

   @Override
   public final Element get(Key key) {
      return Element.DefaultImpls.get(this, key);
   }

   @Override
   public final Key getKey() {
      // Returning the shared ScopeKey is what lets a lookup of ScopeKey.INSTANCE in a context find
      // this scope.
      return ScopeKey.INSTANCE;
   }

   @Override
   public final CoroutineContext minusKey(Key key) {
      return Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return Element.DefaultImpls.plus(this, context);
   }
}
