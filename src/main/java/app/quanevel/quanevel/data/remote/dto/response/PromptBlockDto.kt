package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 자유 입력 블록.
@Serializable
data class PromptBlockDto(
    override val id: String,
    val placeholder: String? = null,
    @SerialName("submit_label") val submitLabel: String? = null,
) : ScenarioBlockDto
