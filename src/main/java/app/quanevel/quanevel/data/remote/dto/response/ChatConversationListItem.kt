package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One conversation of the list, without its messages. */
@Serializable
data class ChatConversationListItem(
    val id: Int,
    val name: String,
    @SerialName("updated_at")
    val updatedAt: String,
)
