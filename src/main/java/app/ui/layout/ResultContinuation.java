/*
 * Continuation for RequestExecutor.execute. Each resumption stores the result, sets the sign bit
 * of labelBits and calls execute again with null arguments and this object, so saved fields such
 * as tracker carry the suspended state.
 */
package app.ui.layout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tracking.ImageTracker;

public final class ResultContinuation extends ContinuationImpl {
    public final RequestExecutor owner;
    public Object result;
    public int labelBits;
    public ImageTracker tracker;

    public ResultContinuation(RequestExecutor requestExecutor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = requestExecutor;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        // The sign bit marks this continuation as a resumption rather than a fresh call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
