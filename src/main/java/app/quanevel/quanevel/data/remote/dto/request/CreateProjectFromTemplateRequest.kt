/*
 * Holds the serialized body for creating a project from a template; workspace and company ID are
 * optional and default to null.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateProjectFromTemplateRequest(
    @SerialName("template_id") val templateId: Int,
    val workspace: String? = null,
    @SerialName("company_id") val companyId: Int? = null,
)
