/*
 * kotlinx.serialization encodes this request body as an object whose single property is message.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class GenerateConversationTitleRequest(
    val message: String,
)
