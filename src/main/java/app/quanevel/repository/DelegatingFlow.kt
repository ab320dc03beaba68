package app.quanevel.repository

import flows.ForwardingCollector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A [Flow] that either runs [collectBlock] for each collector, the way a
 * `flow { }` builder does, or forwards the values of an upstream flow to the
 * collector through a [ForwardingCollector].
 */
class DelegatingFlow<T> private constructor(
    private val upstream: Flow<*>?,
    private val collectBlock: (suspend FlowCollector<T>.() -> Unit)?,
) : Flow<T> {
    /**
     * The block runs again for each collector.
     */
    constructor(collectBlock: suspend FlowCollector<T>.() -> Unit) : this(null, collectBlock)

    /** Wraps an existing Flow as a delegate. */
    constructor(delegate: Flow<*>) : this(delegate, null)

    override suspend fun collect(collector: FlowCollector<T>) {
        // The public constructors set exactly one of upstream and collectBlock, so collectBlock is
        // non-null in the else branch.
        if (upstream != null) {
            // upstream is typed Flow<*>, so nothing here checks that its values are T.
            upstream.collect(ForwardingCollector(collector, 9))
        } else {
            // Safe collection: context checks and release of the intercepted continuation.
            flow(collectBlock!!).collect(collector)
        }
    }
}
