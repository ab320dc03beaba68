package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conversations list response from backend API
 */
@Serializable
data class ChatConversationsListResponse(
    val conversations: List<ChatConversationListItem>,
    @SerialName("total_count")
    val totalCount: Int
)
