/*
 * Suspending callable that waits one period, then bumps a Compose int state forever until
 * cancelled: by one each second when kind is 0, otherwise every 300 ms cycling 0, 1, 2.
 */
package app.quanevel.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CounterTicker(
    private val kind: Int,
    private val counter: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // In kind=0 we count seconds, in kind=1 we cycle through states
        val period = if (kind == 0) 1_000L else 300L
        delay(period)

        while (true) {
            if (kind == 0) {
                counter.intValue++
            } else {
                counter.intValue = (counter.intValue + 1) % 3
            }
            delay(period)
        }
    }
}
