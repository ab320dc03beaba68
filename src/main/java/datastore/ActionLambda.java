/*
 * Implements four small suspend lambdas in one class, with kind choosing the behavior. Invoke
 * first calls create, which builds a fresh instance of the same kind holding the argument in
 * input, and then runs invokeSuspend on that instance at once. Kinds 0, 2 and 3 return a Boolean
 * test of input: kind 0 checks that it is not a Failure, kind 2 that it equals ShutDown, and kind
 * 3 that it is not START. Kind 1 closes a HandlerRegistry and clears its handlers.
 */
package datastore;

import base.Unit;
import shared.ResultKt;
import continuation.SuspendLambda;
import coroutines.CoroutineContinuation;
import flow.StartCommand;
import functions.BiCallback;
import registry.HandlerRegistry;
import runtime.StoreState;

public final class ActionLambda extends SuspendLambda implements BiCallback {
   public Object input;
   public final int kind;

   public ActionLambda(int arity, CoroutineContinuation completion, int kind) {
      super(arity, completion);
      this.kind = kind;
   }

   @Override
   public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
      switch(this.kind) {
      case 0: {
         ActionLambda lambda = new ActionLambda(2, completion, 0);
         lambda.input = value;
         return lambda;
      }
      case 1: {
         ActionLambda lambda = new ActionLambda(2, completion, 1);
         lambda.input = value;
         return lambda;
      }
      case 2: {
         ActionLambda lambda = new ActionLambda(2, completion, 2);
         lambda.input = value;
         return lambda;
      }
      default: {
         ActionLambda lambda = new ActionLambda(2, completion, 3);
         lambda.input = value;
         return lambda;
      }
      }
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      switch(this.kind) {
      case 0:
         return ((ActionLambda)this.create((Outcome)value, (CoroutineContinuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 1: {
         // Kind 1 discards whatever invokeSuspend returns and always returns Unit.
         ActionLambda lambda = (ActionLambda)this.create((HandlerRegistry)value, (CoroutineContinuation)completion);
         Unit unit = Unit.INSTANCE;
         lambda.invokeSuspend(unit);
         return unit;
      }
      case 2:
         return ((ActionLambda)this.create((StoreState)value, (CoroutineContinuation)completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((ActionLambda)this.create((StartCommand)value, (CoroutineContinuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.kind) {
      case 0:
         // Rethrows if the resumed result holds a failure, so a failed resume never reaches the
         // checks that follow.
         ResultKt.throwOnFailure(result);
         // Example: an Unset or ValueResult input yields true, because neither class is a Failure.
         // Only a Failure input yields false.
         return !((Outcome)this.input instanceof Failure);
      case 1: {
         ResultKt.throwOnFailure(result);
         HandlerRegistry registry = (HandlerRegistry)this.input;
         registry.close();
         registry.handlers.clear();
         return Unit.INSTANCE;
      }
      case 2:
         ResultKt.throwOnFailure(result);
         return (StoreState)this.input == StoreState.ShutDown;
      default:
         ResultKt.throwOnFailure(result);
         return (StartCommand)this.input != StartCommand.START;
      }
   }
}
