/*
 * Serializable record of a file's ID, provider and name, with fileId written under the file_id
 * key.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExistingFileDto(
    @SerialName("file_id") val fileId: String,
    val provider: String,
    val name: String,
)
