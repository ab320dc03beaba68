/*
 * Request body carrying a prompt and workspace; the images field is left out of the encoded JSON
 * while it is null.
 */
package app.quanevel.quanevel.data.remote.api

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class ImageGenerationRequest(
    val prompt: String,
    val workspace: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val images: List<ImageInput>? = null,
)
