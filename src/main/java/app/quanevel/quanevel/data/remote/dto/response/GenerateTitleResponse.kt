package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * Resposta com o título gerado.
 */
@Serializable
data class GenerateTitleResponse(
    val title: String,
)
