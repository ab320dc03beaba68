/*
 * State of a chat reply for one session: the text so far, and then either a completed message or
 * an error.
 */
package app.chat.stream2

import app.model.ChatMessage
import app.model.ChatStatus

data class ChatStreaming(
    val sessionId: String,
    val accumulatedContent: String,
    val conversationId: Int? = null,
    val isComplete: Boolean = false,
    val completedMessage: ChatMessage? = null,
    val error: String? = null,
    val status: ChatStatus? = null,
) : StreamState()
