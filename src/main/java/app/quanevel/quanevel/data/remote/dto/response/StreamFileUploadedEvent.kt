/*
 * Decodes a streamed file-upload event, reading the serialized key file_id into fileId; all four
 * fields are required.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StreamFileUploadedEvent(
    val type: String,
    @SerialName("file_id") val fileId: String,
    val provider: String,
    val name: String,
)
