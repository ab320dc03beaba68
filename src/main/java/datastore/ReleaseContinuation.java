/*
 * Saves the store, outcome state, flag, result and label of a suspended DataStoreCore.release
 * call, and re-enters the static release method with its owner and itself.
 */
package datastore;

import continuation.Continuation;
import coroutines.CoroutineContinuation;

public final class ReleaseContinuation extends Continuation {
   public DataStoreCore dataStore;
   public Outcome state;
   public boolean flag;
   public Object result;
   public int label;
   public final DataStoreCore owner;

   public ReleaseContinuation(DataStoreCore owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Resumption always passes false as the boolean argument, which is separate from the saved
      // flag field.
      return DataStoreCore.release(this.owner, false, this);
   }
}
