/*
 * Saves the value, store, pending value, result and label of a suspended DataStoreCore.update
 * call, and re-enters the static update method with its owner, null and itself.
 */
package datastore;

import async.PendingValue;
import continuation.Continuation;

public final class UpdateContinuation extends Continuation {
   public Object value;
   public DataStoreCore dataStore;
   public PendingValue pending;
   public Object result;
   public int label;
   public final DataStoreCore owner;

   public UpdateContinuation(DataStoreCore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return DataStoreCore.update(this.owner, null, this);
   }
}
