/*
 * Holds one project as decoded from JSON by kotlinx.serialization, where only id and name must be
 * present and every other field falls back to its default.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing passes_count decodes as 1, not 0.
 */
@Serializable
data class ProjectResponse(
    val id: Int,
    val name: String,
    val description: String? = null,
    @SerialName("passes_count")
    val passesCount: Int = 1,
    val color: String? = null,
    val channel: String? = null,
    val workspace: String? = null,
    @SerialName("company_id")
    val companyId: Int? = null,
    val role: String? = null,
    @SerialName("template_source_id")
    val templateSourceId: Int? = null,
)
