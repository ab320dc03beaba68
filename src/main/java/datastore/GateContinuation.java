/*
 * Saves the producer, result and label of a suspended Producer.step call, and re-enters step with
 * itself when resumed.
 */
package datastore;

import continuation.Continuation;
import store.Producer;

public final class GateContinuation extends Continuation {
   /**
    * A separate saved field, distinct from owner, which is the instance that step is called on.
    */
   public Producer producer;
   public Object result;
   public int label;
   public final Producer owner;

   public GateContinuation(Producer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.step(this);
   }
}
