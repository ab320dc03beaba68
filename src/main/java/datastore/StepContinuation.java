/*
 * Saves the producer, flow source, result and label of a suspended Producer.produce call. It
 * resumes by calling produce on its owner with itself.
 */
package datastore;

import continuation.Continuation;
import store.Producer;
import sync.FlowSource;

public final class StepContinuation extends Continuation {
   public Producer producer;
   public FlowSource source;
   public Object result;
   public int label;
   public final Producer owner;

   public StepContinuation(Producer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.produce(this);
   }
}
