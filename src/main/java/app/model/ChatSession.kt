/*
 * Holds a chat session with its timestamps, title state, optional server conversation id and
 * messages.
 */
package app.model

data class ChatSession(
    val id: String,
    val title: String,
    val createdAt: Long,
    val lastMessageAt: Long,
    val isTitleGenerated: Boolean,
    val serverConversationId: Int?,
    val messages: List<ChatMessage>
)
