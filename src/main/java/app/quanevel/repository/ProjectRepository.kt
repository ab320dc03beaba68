/*
 * Deletes and lists projects through ProjectApi, and each call first reads the ID token from the
 * auth repository and sends it as a Bearer header. Neither method throws for a failed call; each
 * reports an Outcome instead. That is Success with the value, or Failure with a message and, when
 * an exception caused it, that exception. Coroutine cancellation is the one exception rethrown.
 */
package app.quanevel.repository

import android.util.Log

import app.quanevel.quanevel.data.remote.api.ProjectApi
import app.model.Project
import app.quanevel.quanevel.data.mapper.ProjectMapper
import domain.AuthRepositoryContract as AuthRepository
import kotlinx.coroutines.CancellationException
import result.Failure
import result.Outcome as Result
import result.Success

/**
 * Project CRUD operations.
 */
class ProjectRepository(
    private val projectApi: ProjectApi,
    private val authRepository: AuthRepository
) {

    /**
     * Delete a project for the authenticated user.
     */
    suspend fun deleteProject(projectId: Int): Result<Unit> {
        Log.d("ProjectRepository", "deleteProject: projectId=$projectId")
        return try {
            // The return leaves the whole function with a Failure that has no cause, and no
            // request is sent.
            val token = authRepository.getIdToken() ?: return Failure("Not authenticated", null)
            val response = projectApi.deleteProject("Bearer $token", projectId)
            Log.d("ProjectRepository", "deleteProject: Response code=${response.code()}")
            if (response.isSuccessful) {
                Log.d("ProjectRepository", "deleteProject: Success")
                Success(Unit)
            } else {
                Log.e("ProjectRepository", "deleteProject: Failed with code=${response.code()}")
                Failure("Failed to delete project: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            // This is rethrown so cancellation still reaches the coroutine, because the Exception
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other exception, whether from the token lookup or the request, becomes a Failure
            // carrying it.
            Log.e("ProjectRepository", "deleteProject: Exception", e)
            Failure(e.message ?: "Failed to delete project", e)
        }
    }

    /**
     * Get all projects of [workspace] for the authenticated user.
     */
    suspend fun getProjects(workspace: String): Result<List<Project>> {
        Log.d("ProjectRepository", "getProjects: workspace=$workspace")
        return try {
            val token = authRepository.getIdToken() ?: return Failure("Not authenticated", null)
            val response = projectApi.getProjects("Bearer $token", workspace)
            Log.d("ProjectRepository", "getProjects: Response code=${response.code()}")
            // Both a 2xx status and a non-null body are required. A 2xx with no body falls to the
            // else branch, for example giving "Failed to get projects: 204".
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                // An exception thrown by the mapper is caught below and turned into a Failure.
                val projects = dto.projects.map { ProjectMapper.toProject(it) }
                Log.d("ProjectRepository", "getProjects: Loaded ${projects.size} projects")
                Success(projects)
            } else {
                Log.e("ProjectRepository", "getProjects: Failed with code=${response.code()}")
                Failure("Failed to get projects: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ProjectRepository", "getProjects: Exception", e)
            Failure(e.message ?: "Failed to get projects", e)
        }
    }
}
