/*
 * Holds one chat message; its id and timestamp default to a fresh UUID and the current time.
 */
package app.model

import java.util.UUID

data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val role: MessageRole,
    val content: String,
    val timestamp: Long = System.currentTimeMillis(),
    val attachedFiles: List<AttachedFile> = emptyList()
)
