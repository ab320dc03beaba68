/*
 * Serializable chat message pairing a role with its text content.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageDto(
    val role: String,
    val content: String
)
