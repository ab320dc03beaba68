/*
 * Serializable scenario record carrying its numeric id, name, slug, an optional description that
 * falls back to null, and the nested scenario document.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class MegaScenarioResponse(
    val id: Int,
    val name: String,
    val slug: String,
    val description: String? = null,
    val document: ScenarioDocumentDto,
)
