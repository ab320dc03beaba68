package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * Bloco de ficheiros do roteiro.
 */
@Serializable
data class FilesBlockDto(
    override val id: String,
    val label: String? = null,
    val hint: String? = null,
) : ScenarioBlockDto
