/*
 * Request payload pairing image data with its media type, serialized under the key media_type.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type field defaults to "base64" when not given.
 */
@Serializable
data class ImageDto(
    val type: String = "base64",
    val data: String,
    @SerialName("media_type") val mediaType: String,
)
