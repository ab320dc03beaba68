/*
 * Holds the body of a chat streaming request as a serializable value: the message history plus
 * optional conversation, attachment, role, style and model settings, with multiword properties
 * mapped to snake_case keys through @SerialName.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but messages has a default, so ChatStreamRequest(messages) alone targets the
 * personal workspace with the anthropic sonnet model, brief mode and web search off, and no
 * attachments.
 */
@Serializable
data class ChatStreamRequest(
    val messages: List<ChatMessageDto>,
    val workspace: String = "personal",
    @SerialName("conversation_id") val conversationId: Int? = null,
    val images: List<ImageDto>? = null,
    val files: List<FileDto>? = null,
    @SerialName("existing_file_ids") val existingFileIds: List<ExistingFileDto>? = null,
    @SerialName("existing_images") val existingImages: List<ExistingImageDto>? = null,
    @SerialName("chat_role_slug") val chatRoleSlug: String? = null,
    @SerialName("chat_style_slug") val chatStyleSlug: String? = null,
    @SerialName("brief_mode") val briefMode: Boolean = false,
    @SerialName("use_web_search") val useWebSearch: Boolean = false,
    @SerialName("model_provider") val modelProvider: String = "anthropic",
    val model: String = "sonnet",
)
