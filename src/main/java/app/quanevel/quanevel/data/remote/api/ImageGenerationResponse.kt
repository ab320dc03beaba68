/*
 * Models a serialized response whose optional b64_json field becomes null when absent.
 */
package app.quanevel.quanevel.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageGenerationResponse(
    @SerialName("b64_json") val b64Json: String? = null
)
