/*
 * Waits 1500 ms and then sets the flag back to false, but only if the flag was true on entry; both
 * kind branches do exactly this.
 */
package app.quanevel.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Clears the flag 1.5 seconds after it was set.
class ResetFlagCoroutine(
    val flag: MutableState<Boolean>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // A false flag returns at once with no delay; if the coroutine is cancelled during
                // the delay, the flag stays true.
                if (!flag.value) return
                delay(1500L)
                flag.value = false
                return
            }
            else -> {
                if (!flag.value) return
                delay(1500L)
                flag.value = false
                return
            }
        }
    }
}
