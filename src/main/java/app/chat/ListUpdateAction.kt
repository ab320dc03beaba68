/*
 * Bundles four small UI actions behind one no-argument function picked by kind, with first and
 * second cast to what that kind needs. Kind 0 drops the latest user message from the chat state
 * and then resends it, kind 1 stores a conversation item in a state holder, and kind 2 and any
 * other kind pass second to the callback held in first, typed as String or Template.
 */
@file:Suppress("UNCHECKED_CAST")

package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.auth.ChatViewModel
import app.model.ChatMessage
import app.model.Template
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import kotlinx.coroutines.launch

class ListUpdateAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = first as ChatViewModel
                val message = second as ChatMessage
                val uiState = viewModel._uiState

                // Only the latest user message is removed, to be sent again; others are left unchanged.
                if (uiState.value.isLatestUserMessage(message)) {
                    // Retries the copy until compareAndSet succeeds, so a concurrent update
                    // between read and write is not lost; if no message has the id, the same list
                    // is written back.
                    do {
                        val current = uiState.value
                        val newMessages = current.messages.filterNot { it.id == message.id }
                        if (!uiState.compareAndSet(
                                current,
                                current.copy(messages = newMessages),
                            )
                        ) continue
                        break
                    } while (true)

                    // resendFrom starts after removal, so the list it leaves is without the message.
                    viewModel.viewModelScope.launch {
                        viewModel.resendFrom(message)
                    }
                }
            }
            // A null item is stored as is, clearing the state.
            1 ->
                (second as MutableState<ChatConversationListItem?>).value =
                    (first as ChatConversationListItem?)
            2 ->
                (first as (String?) -> Any?).invoke(second as String?)
            else ->
                (first as (Template?) -> Any?).invoke(second as Template?)
        }
        // Every kind returns Unit; callback results are discarded.
        return Unit
    }
}
