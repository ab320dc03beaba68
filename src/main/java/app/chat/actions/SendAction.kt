/*
 * Acts on the send button in one of two ways: during a reply it cancels the stream, appends the
 * streamed text as an assistant message and saves it when a session is open; otherwise it sends
 * the trimmed input, or a note naming the attached files, in the view model's scope.
 */
package app.chat.actions

import androidx.lifecycle.viewModelScope
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.model.ChatMessage
import app.model.MessageRole
import app.quanevel.quanevel.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The send button: stops a running answer, or sends the input with the attached files (UiAction kind 5). */
fun sendOrStop(previous: ChatUiState, chatViewModel: ChatViewModel) {
    val state = chatViewModel._uiState
    if (previous.isStreaming) {
        // Stop the running answer and keep what was streamed so far.
        val current = state.value
        val streamed = current.streamingContent
        chatViewModel.activeStreamManager.cancel()
        chatViewModel.stopTapped = true
        // An empty stream adds no message; streamed text such as "Hel" becomes an assistant
        // message "Hel".
        val partial = if (streamed.length <= 0) null else streamed
        val message =
            if (partial != null) ChatMessage(role = MessageRole.ASSISTANT, content = partial) else null
        state.update {
            it.copy(
                messages = if (message != null) it.messages + message else it.messages,
                isStreaming = false,
                streamingContent = "",
                streamStatus = null,
            )
        }
        val sessionId = current.currentSession?.id
        if (message != null && sessionId != null) {
            chatViewModel.viewModelScope.launch { chatViewModel.chatRepository.saveMessage(sessionId, message) }
        }
    } else if (!state.value.isStreaming) {
        val files = state.value.attachedFiles
        var text = state.value.inputText.trim()
        // Whitespace-only input counts as empty: with no files nothing is sent, and with files the
        // text names them, e.g. "a.pdf, b.png".
        if (text.length == 0) {
            if (files.isEmpty()) {
                return
            }
            text = chatViewModel.context.getString(
                R.string.chat_files_attached,
                files.joinToString(", ") { it.name },
            )
        }
        val session = state.value.currentSession
        // Without an open session nothing is sent, and the input stays as typed.
        if (session != null) {
            val content = text
            chatViewModel.viewModelScope.launch { chatViewModel.sendMessage(content, session) }
        }
    }
}
