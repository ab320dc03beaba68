/*
 * Writes its argument, or a value built from it, into one MutableState, with kind choosing the
 * cast and any conversion. Kind 1 wraps a ConversationSummary in a PickerState, kind 7 stores the
 * result of a() on the argument, kind 5 acts as a swipe-to-dismiss confirmation, and every other
 * kind stores a String unchanged.
 */
package app.quanevel.ui

import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState
import app.model.ConversationSummary

class StateSetter(val target: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val it = arg as String
                target.value = it
            }
            1 -> {
                val it = arg as ConversationSummary
                val newValue = PickerState(it)
                target.value = newValue
            }
            2 -> {
                val it = arg as String
                target.value = it
            }
            3 -> {
                val it = arg as String
                target.value = it
            }
            4 -> {
                val it = arg as String
                target.value = it
            }
            5 -> {
                val value = arg as SwipeToDismissBoxValue
                // Only an end-to-start swipe sets the state to true; StartToEnd and Settled leave
                // it as it was.
                val dismissed = value == SwipeToDismissBoxValue.EndToStart
                if (dismissed) {
                    target.value = true
                }
                // Returning false tells the Material3 swipe box to reject the new value, so the
                // row snaps back while the state records the dismissal.
                return false
            }
            6 -> {
                val it = arg as String
                target.value = it
            }
            7 -> {
                val it = arg as h1.q_2
                val newValue = it.a()
                target.value = newValue
            }
            else -> {
                val it = arg as String
                target.value = it
            }
        }
        // All kinds except 5 return Unit after the write.
        return Unit
    }
}
