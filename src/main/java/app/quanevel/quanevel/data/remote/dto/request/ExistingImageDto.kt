/*
 * Serializable record of an image's URL, provider and name, all required strings.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class ExistingImageDto(
    val url: String,
    val provider: String,
    val name: String,
)
