package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Full conversation detail response from backend API
 */
@Serializable
data class ChatConversationResponse(
    val id: Int,
    @SerialName("user_id")
    val userId: String,
    val workspace: String? = null,
    val name: String,
    @SerialName("chat_history")
    val chatHistory: List<ChatMessageDto>,
    @SerialName("model_provider")
    val modelProvider: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String
)
