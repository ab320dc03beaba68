/*
 * Decodes a streamed event whose content may be absent, defaulting to null.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
internal data class StreamContentEvent(
    val type: String,
    val content: String? = null,
)
