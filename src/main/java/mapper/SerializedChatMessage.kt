package mapper

import kotlinx.serialization.Serializable

/** One attachment of a message as the attached_files_json column stores it. */
@Serializable
data class SerializedChatMessage(
    val id: String,
    val name: String,
    val mimeType: String,
    val fileId: String?,
    val imageUrl: String?,
    val isUploaded: Boolean,
)
