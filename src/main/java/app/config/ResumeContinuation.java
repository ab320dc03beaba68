/*
 * Continuation for SuspendingOwner.runSuspending: invokeSuspend saves the result, sets the top bit
 * of label and calls runSuspending again with null and this object.
 */
package app.config;

public final class ResumeContinuation extends ab.c_2 {
   public int label;
   public Object result;
   public final SuspendingOwner owner;

   public ResumeContinuation(SuspendingOwner owner, ab.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.runSuspending(null, this);
   }
}
