/*
 * Serializable request payload carrying a file's data, name and type, each held as a string.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class FileDto(
    val data: String,
    val name: String,
    val type: String
)
