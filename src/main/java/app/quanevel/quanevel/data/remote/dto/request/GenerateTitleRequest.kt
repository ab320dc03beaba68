/*
 * kotlinx.serialization encodes this request body as an object with one property, firstMessage.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class GenerateTitleRequest(
    val firstMessage: String
)
