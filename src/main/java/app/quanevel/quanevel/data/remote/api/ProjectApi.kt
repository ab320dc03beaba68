/*
 * Retrofit endpoints to list and delete projects. Each suspend call takes the full Authorization
 * header value and returns a Response, so callers must check the status code themselves.
 */
package app.quanevel.quanevel.data.remote.api

import app.quanevel.quanevel.data.remote.dto.response.ProjectsResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ProjectApi {
    /**
     * Retrofit leaves out the workspace query parameter when it is null.
     */
    @GET("/api/projects")
    suspend fun getProjects(
        @Header("Authorization") token: String,
        @Query("workspace") workspace: String? = null
    ): Response<ProjectsResponse>

    /**
     * The Unit body type means the response content is discarded and not parsed.
     */
    @DELETE("/api/projects/{projectId}")
    suspend fun deleteProject(
        @Header("Authorization") token: String,
        @Path("projectId") projectId: Int
    ): Response<Unit>
}
