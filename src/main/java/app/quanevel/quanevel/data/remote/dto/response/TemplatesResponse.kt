/*
 * Wraps the required templates array of a JSON object as TemplateResponse items.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class TemplatesResponse(
    val templates: List<TemplateResponse>
)
