/*
 * Keeps the flow, iterator, result and label across suspensions of
 * ComposeUtils.invokeAllSuspending. When resumed, it re-enters that method with itself as the
 * continuation.
 */
package datastore;

import compose.ComposeUtils;
import continuation.Continuation;
import coroutines.CoroutineContinuation;

import java.io.Serializable;
import java.util.Iterator;

public final class ForEachContinuation extends Continuation {
   public Serializable flow;
   public Iterator iterator;
   public Object result;
   public int label;

   public ForEachContinuation(CoroutineContinuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes null for both leading arguments, so on re-entry this continuation carries the saved
      // state.
      return ComposeUtils.invokeAllSuspending(null, null, this);
   }
}
