/*
 * Coroutine body that moves focus to a captured FocusRequester. Every kind does the same thing;
 * kind only travels into the copies that create makes, with any value above 1 becoming 2. invoke
 * builds a fresh copy for the given continuation and runs invokeSuspend right away; as the body
 * never suspends, the focus request happens during that call and Unit is returned.
 */
package app.login;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final FocusRequester controller;

    public RefreshSuspendLambda(final FocusRequester controller, final Continuation coroutineContinuation, final int kind) {
        // Arity 2 covers the CoroutineScope and Continuation passed to invoke.
        super(2, coroutineContinuation);
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Continuation create(final Object o, final Continuation coroutineContinuation) {
        switch (this.kind) {
            case 0:
                return new RefreshSuspendLambda(this.controller, coroutineContinuation, 0);
            case 1:
                return new RefreshSuspendLambda(this.controller, coroutineContinuation, 1);
            default:
                return new RefreshSuspendLambda(this.controller, coroutineContinuation, 2);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation coroutineContinuation = (Continuation)o2;
        switch (kind) {
            case 0:
                // The fresh copy keeps this instance reusable; each start gets its own
                // continuation.
                final RefreshSuspendLambda refreshSuspendLambda = (RefreshSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance = Unit.INSTANCE;
                refreshSuspendLambda.invokeSuspend(instance);
                return instance;
            case 1:
                final RefreshSuspendLambda refreshSuspendLambda2 = (RefreshSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance2 = Unit.INSTANCE;
                refreshSuspendLambda2.invokeSuspend(instance2);
                return instance2;
            default:
                final RefreshSuspendLambda refreshSuspendLambda3 = (RefreshSuspendLambda)this.create(coroutineScope, coroutineContinuation);
                final Unit instance3 = Unit.INSTANCE;
                refreshSuspendLambda3.invokeSuspend(instance3);
                return instance3;
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final FocusRequester controller = this.controller;
        switch (kind) {
            case 0:
                CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when resumed with a failed Result, so focus is not requested after a
                // failure.
                ResultKt.throwOnFailure(o);
                controller.requestFocus();
                return instance;
            case 1:
                coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                controller.requestFocus();
                return instance;
            default:
                coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                controller.requestFocus();
                return instance;
        }
    }
}
