/*
 * Two-argument callback that picks an action by kind: string handling, focus handling on a
 * HostView, selecting a chat option, or appending a developer log entry to a ChatViewModel's
 * state. Every constructor value except kind goes to p_2, and the receiver is cast to whichever
 * type the chosen action needs.
 */
package adapters

import actions.StringActions
import callbacks.BiCallback
import app.auth.ChatViewModel
import chat.DeveloperLogEntry
import events.FocusDirectionEvent
import focus.FocusRequest
import host.HostView
import kotlin.jvm.internal.p_2
import app.model.ChatSettingKind

class FunctionAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : p_2(arity, flags, owner, boundReceiver, name, signature), BiCallback {

    /**
     * Kind 0 and any unmatched kind both call StringActions.handle; kinds 2 and 3 act and return
     * Unit.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> StringActions.handle(p0 as String?, p1 as String?)
        1 -> HostView.handleFocus(receiver as HostView?, p0 as FocusDirectionEvent?, p1 as FocusRequest?)
        2 -> {
            (receiver as ChatViewModel).selectOption(p0 as ChatSettingKind, p1 as String)
            Unit
        }
        3 -> {
            val tag = p0 as String
            val message = p1 as String
            val uiState = (receiver as ChatViewModel).uiState
            // Append the entry atomically, retrying while the state changes underneath.
            do {
                val current = uiState.value
                // copy keeps every other field of the read state, and the new list is recomputed
                // from that state on each retry, so a concurrent update is not overwritten.
                val updated = current.copy(
                    developerLogs = current.developerLogs + DeveloperLogEntry(tag, message),
                )
            } while (!uiState.compareAndSet(current, updated))
            Unit
        }
        else -> StringActions.handle(p0 as String?, p1 as String?)
    }
}
