/*
 * Request body asking the server to process a project's text, with optional file and image lists
 * and default values for pass number, workspace and web search.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProcessTextRequest(
    @SerialName("project_id") val projectId: Int,
    val text: String,
    @SerialName("pass_number") val passNumber: Int = 1,
    val files: List<FileDto>? = null,
    val images: List<ImageDto>? = null,
    val workspace: String = "personal",
    @SerialName("use_web_search") val useWebSearch: Boolean = false
)
