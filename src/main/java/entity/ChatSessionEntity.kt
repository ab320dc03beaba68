/*
 * One row of chat_sessions: a chat session with its timestamps, title state and optional server
 * conversation id.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_sessions")
data class ChatSessionEntity(
    @PrimaryKey val id: String,
    val title: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "last_message_at") val lastMessageAt: Long,
    @ColumnInfo(name = "is_title_generated") val isTitleGenerated: Boolean,
    @ColumnInfo(name = "server_conversation_id") val serverConversationId: Int?
)
