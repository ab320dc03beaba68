/*
 * Collects a flow in one of four ways chosen by kind. Kind 0 collects a SelectedWorkspaceFlow
 * through a MultiCollector, 1 runs source as an action and then collects downstream, and 2
 * collects source through a BooleanGuardCollector. Any other kind collects through a
 * MultiCollector and ends quietly on its own abort. The suppression lets it reach kotlinx
 * internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.quanevel.repository

import app.chat.MultiCollector
import flows.BooleanGuardCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import pendinggeneration.SelectedWorkspaceFlow

/**
 * A flow whose collection behaviour is chosen by [kind].
 */
class FlowBuilder(
    val kind: Int,
    val source: Any?,
    val downstream: Any?
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The casts are unchecked, so a source or downstream of the wrong type for kind throws
        // ClassCastException here.
        when (kind) {
            0 -> (source as SelectedWorkspaceFlow).collect(MultiCollector(7, collector, downstream))
            1 -> {
                // Run the start action with a checked collector, then collect the upstream flow
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs even if the action throws, in which case downstream is never collected.
                    safeCollector.releaseIntercepted()
                }
                (downstream as Flow<Any?>).collect(collector)
            }
            2 -> {
                // A new object is made on each collect call, so repeated collections do not share
                // it.
                val ref = kotlin.jvm.internal.a0_2()
                (source as Flow<Any?>).collect(BooleanGuardCollector(ref, collector, downstream))
            }
            else -> {
                val whileCollector = MultiCollector(11, downstream, collector)
                // Aborts owned by other collectors are rethrown, so outer operators still stop.
                try {
                    (source as Flow<Any?>).collect(whileCollector)
                } catch (ex: AbortFlowException) {
                    // Only the abort raised by this collector ends collection quietly
                    if (ex.owner !== whileCollector) throw ex
                }
            }
        }
    }
}
