package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * One turn in the conversation history.
 */
@Serializable
data class ChatMessageDto(
    val role: String,
    val content: String,
)
