/*
 * Wraps a generation request: an id, a kind string that defaults to process_text, and its fields
 * carried as a free-form JSON object payload.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class StartGenerationRequest(
    @SerialName("generation_id") val generationId: String,
    val kind: String = KIND_PROCESS_TEXT,
    val payload: JsonObject
) {
    companion object {
        const val KIND_PROCESS_TEXT = "process_text"
    }
}
