/*
 * Holds a decoded scenario: optional title and title_hint, and blocks each decoded by
 * ScenarioBlockDtoSerializer, defaulting to an empty list.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScenarioDocumentDto(
    val title: String? = null,
    @SerialName("title_hint") val titleHint: String? = null,
    val blocks: List<@Serializable(with = ScenarioBlockDtoSerializer::class) ScenarioBlockDto> = emptyList(),
)
