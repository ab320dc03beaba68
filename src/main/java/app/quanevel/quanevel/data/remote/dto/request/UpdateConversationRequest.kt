/*
 * Serializable request body for changing a conversation's name, its chat history, or both.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so callers can set only one of them; the history uses the JSON key
 * chat_history.
 */
@Serializable
data class UpdateConversationRequest(
    val name: String? = null,
    @SerialName("chat_history") val chatHistory: List<ChatMessageDto>? = null
)
