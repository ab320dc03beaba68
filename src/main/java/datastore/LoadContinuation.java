/*
 * Keeps the store, index, result and label of a suspended DataStoreCore.load call, and resumes by
 * calling load on its owner with itself.
 */
package datastore;

import continuation.Continuation;

public final class LoadContinuation extends Continuation {
   public DataStoreCore dataStore;
   public int index;
   public Object result;
   public int label;
   public final DataStoreCore owner;

   public LoadContinuation(DataStoreCore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Unlike release and update, load is called on owner as an instance method.
      return this.owner.load(this);
   }
}
