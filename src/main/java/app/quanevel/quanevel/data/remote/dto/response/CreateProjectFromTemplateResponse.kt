package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Resposta da criação de um projeto a partir de um template.
 */
@Serializable
data class CreateProjectFromTemplateResponse(
    @SerialName("project_id")
    val projectId: Int,
    val project: ProjectResponse,
    val message: String? = null,
)
