package app.ui.layout;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import unit.Constraints;

/**
 * A suspend block that never actually suspends. It answers whether the given constraints are
 * bounded.
 */
public final class InfinityCheckJob extends SuspendLambda implements Function2 {
    public long constraintsValue;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance holding its own copy of the packed constraints value,
        // so concurrent calls do not share state.
        InfinityCheckJob infinityCheckJob = new InfinityCheckJob(2, continuation);
        infinityCheckJob.constraintsValue = ((Constraints) value).value;
        return infinityCheckJob;
    }

    @Override
    public final Object invoke(Object value, Object continuationArg) {
        long j = ((Constraints) value).value;
        Continuation completion = (Continuation)continuationArg;
        InfinityCheckJob continuation = new InfinityCheckJob(2, completion);
        continuation.constraintsValue = j;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, this rethrows it before the check runs.
        ResultKt.throwOnFailure(resultValue);
        // Returns true when the constraints are not infinite.
        return Boolean.valueOf(!Constraints.isInfinity(this.constraintsValue));
    }

    public InfinityCheckJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
