/*
 * Holds the suspended state of Reducer.reduce (saved value, lock, result and label) and resumes by
 * passing itself back into reduce.
 */
package datastore;

import continuation.Continuation;
import sync.Lock;

public final class BranchContinuation extends Continuation {
   public Object value;
   public Lock lock;
   public Object result;
   public int label;
   public final Reducer owner;

   public BranchContinuation(Reducer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its other bits before re-entering reduce.
      this.label |= Integer.MIN_VALUE;
      return this.owner.reduce(null, this);
   }
}
