/*
 * Runs a gesture handler as a two-argument suspend lambda: invoke takes a PointerScope and a
 * continuation, builds a fresh instance holding that scope, and steps it through invokeSuspend.
 * That step hands the scope and a ScopeBlock built from source and variant to
 * ViewportGate.runWith, with this object as the continuation to resume if that call suspends and
 * later finishes. The two variant paths are the same except for the number passed to ScopeBlock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat

import focus.FocusOwner
import gesture.ViewportGate
import input.PointerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class CoroutineTask(
    val source: FocusOwner,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume point of the state machine: 0 before the gesture starts and 1 once it has been
     * started; any other value makes invokeSuspend throw.
     */
    var label: Int = 0
    /**
     * Holds the PointerScope passed to create; invokeSuspend casts it back at label 0.
     */
    var result: Any? = null

    /**
     * Each call returns a new instance with label 0, so one invoke never shares label or scope
     * with another; any variant other than 0 becomes 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant) {
            0 ->
                return CoroutineTask(source, completion as Continuation<Any?>, 0).apply { result = value }
            else ->
                return CoroutineTask(source, completion as Continuation<Any?>, 1).apply { result = value }
        }
    }

    /**
     * Casts are unchecked in intent: a first argument that is not a PointerScope fails here with
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerScope
        val completion = p2 as Continuation<*>
        return when (variant) {
            0 -> (create(scope, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
            else -> (create(scope, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        value.getOrThrow()
                        val scope = result as PointerScope
                        val block = ScopeBlock(source, 0)
                        label = 1
                        val gesture: suspend () -> Unit = {
                            ViewportGate.runWith(
                                scope,
                                null,
                                null,
                                block
                            )
                        }
                        // Label is set to 1 before this call, so a resume after suspension lands
                        // in the label 1 branch, where getOrThrow rethrows any failure of the
                        // gesture.
                        if (gesture.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> value.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached both when the gesture finished without suspending and when it resumed at
                // label 1.
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        value.getOrThrow()
                        val scope = result as PointerScope
                        val block = ScopeBlock(source, 1)
                        label = 1
                        val gesture: suspend () -> Unit = {
                            ViewportGate.runWith(
                                scope,
                                null,
                                null,
                                block
                            )
                        }
                        if (gesture.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> value.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
