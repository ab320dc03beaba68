/*
 * Holds one subvariant decoded from JSON; a missing "custom_input" key decodes as false.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubvariantDto(
    val id: String,
    val name: String,
    @SerialName("custom_input") val customInput: Boolean = false
)
