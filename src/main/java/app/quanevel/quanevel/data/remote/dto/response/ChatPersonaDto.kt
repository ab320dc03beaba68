package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A chat persona. The prompt and description fields are optional and
 * default to null when missing.
 */
@Serializable
data class ChatPersonaDto(
    val id: Int,
    val slug: String,
    @SerialName("name_en") val nameEn: String,
    @SerialName("name_ru") val nameRu: String,
    @SerialName("is_system") val isSystem: Boolean,
    @SerialName("system_prompt") val systemPrompt: String? = null,
    @SerialName("style_instruction") val styleInstruction: String? = null,
    @SerialName("description_en") val descriptionEn: String? = null,
    @SerialName("description_ru") val descriptionRu: String? = null,
)
