/*
 * Serializable pills block of a scenario document that implements ScenarioBlockDto and carries an
 * optional label and hint plus its subvariants.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * If label or hint is missing from the input they become null, and missing subvariants become an
 * empty list.
 */
@Serializable
data class PillsBlockDto(
    override val id: String,
    val label: String? = null,
    val hint: String? = null,
    val subvariants: List<SubvariantDto> = emptyList(),
) : ScenarioBlockDto
