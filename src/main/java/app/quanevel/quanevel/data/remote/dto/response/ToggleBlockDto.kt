/*
 * Kotlinx-serializable scenario toggle block; only id is required, and missing label, hint or
 * semantic keys decode as null.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToggleBlockDto(
    override val id: String,
    val label: String? = null,
    val hint: String? = null,
    @SerialName("default_on") val defaultOn: Boolean = false,
    val semantic: String? = null,
) : ScenarioBlockDto
