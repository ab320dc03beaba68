/*
 * Keeps the result and label of a suspended ReadSource.read call. It resumes by calling read on
 * its owner, passing null as the first argument and itself as the continuation.
 */
package datastore;

import continuation.Continuation;
import coroutines.CoroutineContinuation;

public final class ReadContinuation extends Continuation {
   public Object result;
   public int label;
   public final ReadSource owner;

   public ReadContinuation(ReadSource owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.read(null, this);
   }
}
