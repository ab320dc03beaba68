/*
 * Makes a coroutine scope closeable: close cancels its context's Job, and does nothing if the
 * context has no Job.
 */
package app.core.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : AutoCloseable,
  CoroutineScope {

    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
