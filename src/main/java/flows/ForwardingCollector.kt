package flows

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value of an upstream flow on to [downstream]; [kind] 9 is the plain forwarding that DelegatingFlow uses. */
class ForwardingCollector<T>(private val downstream: FlowCollector<T>, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = downstream.emit(value as T)
}
