/*
 * Wraps the TemplateApi template endpoints and turns each call into a Success or Failure outcome.
 * Both methods follow the same path: get an ID token from the auth repository, send it as a Bearer
 * header, then accept the response only when its status is successful and its body is non-null.
 * Any other status becomes a Failure carrying the status code. Thrown exceptions become a Failure
 * carrying the exception, except cancellation, which is rethrown.
 */
package app.quanevel.repository

import android.util.Log
import app.model.Project
import app.model.Template
import app.quanevel.quanevel.data.mapper.toDomain
import app.quanevel.quanevel.data.remote.api.TemplateApi
import app.quanevel.quanevel.data.remote.dto.request.CreateProjectFromTemplateRequest
import domain.AuthRepositoryContract as AuthRepository
import kotlinx.coroutines.CancellationException
import result.Failure
import result.Outcome as RepoResult
import result.Success

class TemplateRepository(
    private val templateApi: TemplateApi,
    private val authRepository: AuthRepository
) {

    /**
     * Create a new project from a template in the given workspace.
     */
    suspend fun createProjectFromTemplate(templateId: Int, workspace: String): RepoResult<Project> {
        Log.d("TemplateRepository", "createProjectFromTemplate: templateId=$templateId, workspace=$workspace")
        return try {
            // The return inside the elvis exits the whole function, so a missing token yields a
            // Failure without any network call.
            val idToken = authRepository.getIdToken() ?: return Failure("Not authenticated", null)
            // The third request field is always sent as null here.
            val response = templateApi.createProjectFromTemplate(
                "Bearer $idToken",
                CreateProjectFromTemplateRequest(templateId, workspace, null)
            )
            Log.d("TemplateRepository", "createProjectFromTemplate: Response code=${response.code()}")
            // Success needs both a successful status and a body, so a 2xx response with no body
            // still takes the Failure branch, e.g. "Failed to create project: 204".
            if (response.isSuccessful && response.body() != null) {
                val project = response.body()!!.project.toDomain()
                Log.d("TemplateRepository", "createProjectFromTemplate: Created project id=${project.id}")
                Success(project)
            } else {
                Log.e("TemplateRepository", "createProjectFromTemplate: Failed with code=${response.code()}")
                Failure("Failed to create project: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TemplateRepository", "createProjectFromTemplate: Exception", e)
            Failure(e.message ?: "Failed to create project from template", e)
        }
    }

    /**
     * Get available templates for the current user.
     */
    suspend fun getTemplates(): RepoResult<List<Template>> {
        Log.d("TemplateRepository", "getTemplates")
        return try {
            val idToken = authRepository.getIdToken() ?: return Failure("Not authenticated", null)
            val response = templateApi.getTemplates("Bearer $idToken")
            Log.d("TemplateRepository", "getTemplates: Response code=${response.code()}")
            if (response.isSuccessful && response.body() != null) {
                // Fields are passed by position, so this order must match the Template constructor
                // parameters.
                val templates = response.body()!!.templates.map {
                    Template(
                        it.id, it.name, it.description, it.templateType, it.templateTypes,
                        it.taskExample, it.solutionExample, it.usersCount
                    )
                }
                Log.d("TemplateRepository", "getTemplates: Loaded ${templates.size} templates")
                Success(templates)
            } else {
                Log.e("TemplateRepository", "getTemplates: Failed with code=${response.code()}")
                Failure("Failed to get templates: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TemplateRepository", "getTemplates: Exception", e)
            Failure(e.message ?: "Failed to get templates", e)
        }
    }
}
