package mapper

import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatParser
import app.model.ChatSession
import entity.ChatMessageEntity
import entity.ChatSessionEntity
import kotlinx.serialization.json.Json

/** Maps chat sessions and messages to their Room rows and back. */
object ChatMapper {
    val json = Json { ignoreUnknownKeys = true }

    fun toSessionEntity(session: ChatSession) = ChatSessionEntity(
        session.id, session.title, session.createdAt, session.lastMessageAt, session.isTitleGenerated, session.serverConversationId,
    )

    /** Restored attachments keep no data; they are sent again through fileId or imageUrl. */
    fun toChatMessage(entity: ChatMessageEntity) = ChatMessage(
        id = entity.id,
        role = ChatParser.parseRole(entity.role),
        content = entity.content,
        timestamp = entity.timestamp,
        attachedFiles = entity.attachedFilesJson?.let { json.decodeFromString<List<SerializedChatMessage>>(it) }.orEmpty().map {
            AttachedFile(it.id, it.name, it.mimeType, "", it.fileId, it.imageUrl, it.isUploaded)
        },
    )
}
