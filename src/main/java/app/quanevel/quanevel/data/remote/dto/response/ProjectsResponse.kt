/*
 * Decodes a JSON object whose required projects key holds the list of projects.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class ProjectsResponse(
    val projects: List<ProjectResponse>
)
