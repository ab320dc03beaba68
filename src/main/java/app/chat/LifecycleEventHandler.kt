package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry
import app.auth.ChatViewModel

/**
 * kind fixes the cast of target: 0 ChatViewModel, 1 SavedStateRegistry, anything else
 * NavController. A mismatched target throws on the first event.
 */
class LifecycleEventHandler(
    private val target: Any,
    private val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> { val vm = target as ChatViewModel; if (event == Lifecycle.Event.ON_RESUME) { vm.updateGreeting() } }
            // Saving state is allowed only between ON_START and ON_STOP.
            1 -> { val ss = target as SavedStateRegistry; if (event == Lifecycle.Event.ON_START) { ss.isAllowingSavingState = true } else if (event == Lifecycle.Event.ON_STOP) { ss.isAllowingSavingState = false } }
            else -> { val d = target as NavController; d.hostLifecycleState = event.targetState; if (d._graph != null) { for (e in (d.backQueue.toList())) { e.hostLifecycleState = event.targetState; e.updateState() } } }
        }
    }
}
