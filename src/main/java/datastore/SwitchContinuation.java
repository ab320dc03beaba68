/*
 * Keeps the lock, flag, result and label of a suspended Reducer.apply call, and resumes by calling
 * apply on its owner with null and itself.
 */
package datastore;

import continuation.Continuation;
import sync.Lock;

public final class SwitchContinuation extends Continuation {
   public Lock lock;
   public boolean flag;
   public Object result;
   public int label;
   public final Reducer owner;

   public SwitchContinuation(Reducer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.apply(null, this);
   }
}
