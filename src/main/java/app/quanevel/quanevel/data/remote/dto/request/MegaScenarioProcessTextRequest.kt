/*
 * Packs the text to process, a mega scenario slug, a workspace and a model provider and model into
 * one kotlinx-serialization request body, with optional selections, toggles, custom inputs, files
 * and images.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit the defaulted properties, which then take pass 1, empty maps or null; keys
 * without SerialName keep their Kotlin property names.
 */
@Serializable
data class MegaScenarioProcessTextRequest(
    val text: String,
    @SerialName("mega_scenario_slug") val megaScenarioSlug: String,
    @SerialName("pass_number") val passNumber: Int = 1,
    val workspace: String,
    val selections: Map<String, String> = emptyMap(),
    val toggles: Map<String, Boolean> = emptyMap(),
    @SerialName("custom_inputs") val customInputs: Map<String, String>? = null,
    val files: List<FileDto>? = null,
    val images: List<ImageDto>? = null,
    @SerialName("model_provider") val modelProvider: String,
    val model: String
)
