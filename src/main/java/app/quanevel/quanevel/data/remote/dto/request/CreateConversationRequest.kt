/*
 * Serializable body that creates a named conversation from earlier chat messages.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Chat history and provider use snake_case keys; provider defaults to anthropic.
 */
@Serializable
data class CreateConversationRequest(
    val name: String,
    @SerialName("chat_history") val chatHistory: List<ChatMessageDto>,
    @SerialName("model_provider") val modelProvider: String = "anthropic"
)
