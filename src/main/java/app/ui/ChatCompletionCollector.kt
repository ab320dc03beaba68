package app.ui

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.invalidateDraw
import app.chat.stream.ChatInput
import app.chat.stream.ChatInputEnd
import app.chat.stream.Content
import app.chat.stream.Error
import app.chat.stream.FileUploaded
import app.chat.stream.ImageUploaded
import app.chat.stream.MessageComplete
import app.chat.stream.Status2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.ChatMessage
import app.model.MessageRole
import app.chat.stream2.ChatStreaming
import streaming.ChatStreamingState
import kotlin.jvm.internal.Ref

/**
 * One collector serves several flows. caseId selects the behaviour, and each constructor field is
 * cast to a different type per case.
 */
class ChatCompletionCollector(
    val owner: Any?,
    val sessionId: Any?,
    val textRef: Any?,
    val flow: Any?,
    val caseId: Int
) : FlowCollector<Any?> {

    /**
     * Streamed text accumulates in textRef. The completed flag records whether the reply was
     * already saved.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun handleInput(input: ChatInput) {
        val sid = sessionId as String
        val completed = flow as Ref.BooleanRef
        val ref = textRef as Ref.ObjectRef<String>
        val service = owner as ChatStreamingState
        when (input) {
            is Status2 -> {
                service.flow.value = ChatStreaming(sessionId = sid, text = ref.element, status = input.status)
            }
            is Content -> {
                // Example: "Hel" followed by "lo" publishes "Hello".
                val newContent = ref.element + input.text
                ref.element = newContent
                service.flow.value = ChatStreaming(sessionId = sid, text = newContent)
            }
            is MessageComplete -> {
                // The flag is set before saving, so the end-of-input branch below will not save
                // the reply again.
                completed.element = true
                val message = ChatMessage(role = MessageRole.ASSISTANT, content = ref.element)
                service.chatRepository.saveMessage(sid, message)
                service.flow.value = ChatStreaming(
                    sessionId = sid,
                    text = ref.element,
                    details = input.details,
                    message = message
                )
            }
            is FileUploaded -> {
                service.chatRepository.addFileContext(sid, input.fileId, null, input.provider, input.name, false)
            }
            is ImageUploaded -> {
                service.chatRepository.addFileContext(sid, null, input.url, input.provider, input.name, true)
            }
            is Error -> {
                // On error, the partial text is published with the message and the state is reset
                // without saving anything.
                service.flow.value = ChatStreaming(sessionId = sid, text = ref.element, error = input.message)
                service.reset()
            }
            is ChatInputEnd -> {
                // The reply is stored here only if no completion event has stored it already.
                if (!completed.element && ref.element.isNotEmpty()) {
                    val message = ChatMessage(role = MessageRole.ASSISTANT, content = ref.element)
                    service.chatRepository.saveMessage(sid, message)
                    service.flow.value = ChatStreaming(sessionId = sid, text = ref.element, message = message)
                }
                // Reset runs at end of input whether or not a message was saved.
                service.reset()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val focused = value as Boolean
                val manager = textRef as h0.f1_2
                val state = owner as InputSessionState
                // Any other combination ends the session, including gaining focus when input
                // cannot start.
                if (focused && state.canStartInput()) {
                    startInputSession(sessionId as q2.b0_2, state, manager.j(), flow as q2.m_2, manager.b)
                } else {
                    endInputSession(state)
                }
            }
            1 -> {
                val interaction = value as Interaction
                val focusCount = textRef as Ref.IntRef
                val hoverCount = sessionId as Ref.IntRef
                val pressCount = owner as Ref.IntRef
                // Each counter tracks outstanding interactions. Release and Cancel both end a
                // press.
                when (interaction) {
                    is PressInteraction.Press -> pressCount.element++
                    is PressInteraction.Release -> pressCount.element--
                    is PressInteraction.Cancel -> pressCount.element--
                    is HoverInteraction.Enter -> hoverCount.element++
                    is HoverInteraction.Exit -> hoverCount.element--
                    is FocusInteraction.Focus -> focusCount.element++
                    is FocusInteraction.Unfocus -> focusCount.element--
                }
                // A flag stays on while its count is above zero. For example, two presses and one
                // release still count as pressed.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = flow as t.w_2
                var changed = false
                if (node.s != pressed) {
                    node.s = pressed
                    changed = true
                }
                if (node.t != hovered) {
                    node.t = hovered
                    changed = true
                }
                if (node.u != focused) {
                    node.u = focused
                    changed = true
                }
                // Draw is invalidated once however many flags flipped, and not at all when none
                // changed.
                if (changed) {
                    invalidateDraw(node)
                }
            }
            2 -> {
                // Cancels the collection started for the previous value before starting a new one.
                val previousJob = (owner as Ref.ObjectRef<Job?>).element
                if (previousJob != null) {
                    previousJob.cancel(yb.j_2("Child of the scoped flow was cancelled"))
                    // Joining before launching ensures the previous collection has finished before
                    // the next one starts.
                    previousJob.join()
                }
                (owner as Ref.ObjectRef<Job?>).element = (sessionId as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = yb.g_2(textRef as yb.i, flow as FlowCollector<Any?>, value, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> handleInput(value as ChatInput)
        }
    }
}
