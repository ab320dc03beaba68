/*
 * Serializable record carrying a name, type and data as three required strings.
 */
package app.quanevel.quanevel.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ImageInput(
    val name: String,
    val type: String,
    val data: String
)
