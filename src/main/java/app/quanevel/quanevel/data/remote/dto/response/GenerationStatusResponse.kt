package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** GET /api/v1/generations/{id}: the run's status, its error and, once done, its result. */
@Serializable
data class GenerationStatusResponse(
    val status: String,
    @SerialName("error_type") val errorType: String? = null,
    @SerialName("error_message") val errorMessage: String? = null,
    @SerialName("delivered_at") val deliveredAt: String? = null,
    val result: GenerationResultDto? = null,
)

/** The processed text of a finished run. */
@Serializable
data class GenerationResultDto(
    val result: String? = null,
    @SerialName("processed_text") val processedText: String? = null,
    @SerialName("final_text") val finalText: String? = null,
    val warning: String? = null,
    @SerialName("input_tokens") val inputTokens: Int? = null,
    @SerialName("output_tokens") val outputTokens: Int? = null,
    val explanation: String? = null,
)
