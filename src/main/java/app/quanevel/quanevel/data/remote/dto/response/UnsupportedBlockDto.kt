/*
 * Kotlinx-serializable scenario block that declares only the required id property.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class UnsupportedBlockDto(
    override val id: String,
) : ScenarioBlockDto
