/*
 * Acts as a flow collector whose behaviour is chosen by kind, with owner holding the object that
 * branch needs. Each emitted value is forwarded to a producer channel, merged into a view model's
 * UI state as a user profile, handed to a stream-state handler, used to track active interactions,
 * or stored before aborting the collection, while kinds 0, 2 and 3 ignore it. The cast of owner in
 * each branch must match kind, or emit throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import android.util.Log
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.auth.AuthViewModel
import app.auth.LoginViewModel
import app.auth.MegaScenarioViewModel
import app.chat.stream2.StreamState
import app.model.UserProfile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update

class ActionContinuation(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Every branch returns or throws by itself, so nothing runs after the when.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Compose's duration-scale collector (internal): the library runs its own.
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val producer = owner as ProducerScope<Any?>
                // send suspends while the channel cannot take the value, so the upstream flow is
                // held to the consumer's pace.
                producer.send(value)
                return
            }
            2 -> {
                // DataStore's own update collector (internal): the library runs its own.
                return
            }
            3 -> {
                // Compose's text-input collector (internal): the library runs its own.
                return
            }
            4 -> {
                // A null profile is skipped, leaving the current state and its old profile as they
                // were.
                val newProfile = value as UserProfile?
                if (newProfile != null) {
                    val viewModel = owner as AuthViewModel
                    // Only userProfile changes; copy carries every other field of the current
                    // state over unchanged.
                    viewModel._uiState.value = viewModel._uiState.value.copy(userProfile = newProfile)
                }
                return
            }
            5 -> {
                (owner as MegaScenarioViewModel).handleStreamState(value as StreamState)
                return
            }
            6 -> {
                val profile = value as UserProfile?
                if (profile != null) {
                    val viewModel = owner as LoginViewModel
                    // update retries its copy if the state changes at the same time, so fields
                    // written meanwhile by others are kept.
                    viewModel._uiState.update { it.copy(userProfile = profile) }
                }
                return
            }
            7 -> {
                // Interaction types not matched below fall through and leave the list unchanged.
                val event = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val interactions = owner as SnapshotStateList<Interaction>
                // Start events add themselves; end events remove the start event they carry.
                if (event is HoverInteraction.Enter) {
                    interactions.add(event)
                } else if (event is HoverInteraction.Exit) {
                    // remove matches by equality and does nothing when the start event is absent,
                    // for example an Exit whose Enter was never recorded.
                    interactions.remove(event.enter)
                } else if (event is FocusInteraction.Focus) {
                    interactions.add(event)
                } else if (event is FocusInteraction.Unfocus) {
                    interactions.remove(event.focus)
                } else if (event is PressInteraction.Press) {
                    interactions.add(event)
                } else if (event is PressInteraction.Release) {
                    interactions.remove(event.press)
                } else if (event is PressInteraction.Cancel) {
                    // A cancelled press is cleared the same way as a released one.
                    interactions.remove(event.press)
                }
                return
            }
            else -> {
                // keep the first value and stop the collection
                @Suppress("UNCHECKED_CAST")
                (owner as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector as its owner, so the catching code can tell
                // this abort apart from others, and the value stays in the ref for it to read.
                throw AbortFlowException(this)
            }
        }
    }
}
