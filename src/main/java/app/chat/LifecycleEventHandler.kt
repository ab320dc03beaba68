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
            // Kinds 1 and 2 were copies of the libraries' own observers (the saved-state registry
            // allowing saves between ON_START and ON_STOP, the navigation controller passing the
            // host's state to its back stack); the libraries keep that state internal and run
            // those observers themselves.
            1 -> target as SavedStateRegistry
            else -> target as NavController
        }
    }
}
