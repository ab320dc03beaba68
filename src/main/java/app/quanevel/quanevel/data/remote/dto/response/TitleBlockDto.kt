/*
 * Kotlinx-serializable scenario block whose only property is the required id.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class TitleBlockDto(
    override val id: String,
) : ScenarioBlockDto
