/*
 * Coroutine body that checks a Compose State once and runs a callback when a condition holds. The
 * condition depends on n: 0 needs the state to hold true, 1 needs a ScenarioUiState with a
 * non-null result, 2 the same for MegaScenarioUiState, and any other value a ProfileUiState whose
 * account is deleted. invoke builds a fresh copy through create and runs invokeSuspend at once;
 * the body has no suspension point, so it finishes in that call and returns Unit. The state's
 * value type must match n, or the cast throws.
 */
package app.login;

import app.auth.MegaScenarioUiState;
import app.auth.ProfileUiState;
import app.auth.ScenarioUiState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ObserveSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int n;
    public final Function0 action;
    public final MutableState state;

    public ObserveSuspendLambda(final Function0 action, final MutableState state, final Continuation coroutineContinuation, final int n) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, coroutineContinuation);
        this.n = n;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Continuation create(final Object o, final Continuation coroutineContinuation) {
        // Each copy keeps the same action and state and only takes the new continuation; any n
        // above 2 becomes 3, which behaves like every other default n.
        switch (this.n) {
            case 0:
                final MutableState state = this.state;
                return new ObserveSuspendLambda(this.action, state, coroutineContinuation, 0);
            case 1:
                final MutableState state2 = this.state;
                return new ObserveSuspendLambda(this.action, state2, coroutineContinuation, 1);
            case 2:
                final MutableState state3 = this.state;
                return new ObserveSuspendLambda(this.action, state3, coroutineContinuation, 2);
            default:
                final MutableState state4 = this.state;
                return new ObserveSuspendLambda(this.action, state4, coroutineContinuation, 3);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int n = this.n;
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation coroutineContinuation = (Continuation)o2;
        switch (n) {
            case 0:
                // A new instance per call, so one lambda object can be started many times without
                // sharing a continuation.
                final ObserveSuspendLambda observeSuspendLambda = (ObserveSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance = Unit.INSTANCE;
                observeSuspendLambda.invokeSuspend(instance);
                return instance;
            case 1:
                final ObserveSuspendLambda observeSuspendLambda2 = (ObserveSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance2 = Unit.INSTANCE;
                observeSuspendLambda2.invokeSuspend(instance2);
                return instance2;
            case 2:
                final ObserveSuspendLambda observeSuspendLambda3 = (ObserveSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance3 = Unit.INSTANCE;
                observeSuspendLambda3.invokeSuspend(instance3);
                return instance3;
            default:
                final ObserveSuspendLambda observeSuspendLambda4 = (ObserveSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance4 = Unit.INSTANCE;
                observeSuspendLambda4.invokeSuspend(instance4);
                return instance4;
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int n = this.n;
        final Unit instance = Unit.INSTANCE;
        final Function0 action = this.action;
        final State state = this.state;
        switch (n) {
            case 0:
                CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failed Result; on a normal start it is Unit
                // and passes.
                ResultKt.throwOnFailure(o);
                // The state value is read once, at the moment the body runs; a null Boolean would
                // throw NullPointerException when unboxed.
                if ((Boolean) state.getValue()) {
                    action.invoke();
                }
                return instance;
            case 1:
                coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // Only a non-null result triggers the action, and a later change to the state does
                // not rerun this check.
                if (((ScenarioUiState) state.getValue()).getResult() != null) {
                    action.invoke();
                }
                return instance;
            case 2:
                coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                if (((MegaScenarioUiState) state.getValue()).getResult() != null) {
                    action.invoke();
                }
                return instance;
            default:
                coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                if (((ProfileUiState) state.getValue()).getAccountDeleted()) {
                    action.invoke();
                }
                return instance;
        }
    }
}
