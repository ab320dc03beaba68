/*
 * Decodes a streamed error event; both type and error must be present.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
internal data class StreamErrorEvent(
    val type: String,
    val error: String,
)
