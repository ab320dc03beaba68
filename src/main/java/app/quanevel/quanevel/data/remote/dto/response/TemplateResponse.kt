/*
 * Describes one template as decoded from a remote JSON response, with snake_case keys mapped to
 * properties through SerialName.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are required; every other field defaults to null when its key is absent from
 * the JSON.
 */
@Serializable
data class TemplateResponse(
    val id: Int,
    val name: String,
    val description: String? = null,
    @SerialName("template_type") val templateType: String? = null,
    @SerialName("template_types") val templateTypes: List<String>? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("task_example") val taskExample: String? = null,
    @SerialName("solution_example") val solutionExample: String? = null,
    @SerialName("users_count") val usersCount: Int? = null
)
