/*
 * Loads a mega scenario by id through MegaScenarioApi, sending the ID token from the auth
 * repository as a Bearer header, and turns the response DTO into the MegaScenario model with each
 * document block mapped to its model type. Results are kept in an in-memory map for the life of
 * the repository instance, so a repeat call for an id skips both the token lookup and the network.
 * Failures are thrown as a RepositoryException carrying a RepositoryError rather than returned as
 * a value.
 */
package app.quanevel.repository

import android.util.Log

import app.quanevel.quanevel.data.remote.api.MegaScenarioApi
import app.quanevel.quanevel.data.remote.dto.response.FilesBlockDto
import app.quanevel.quanevel.data.remote.dto.response.PillsBlockDto
import app.quanevel.quanevel.data.remote.dto.response.PromptBlockDto
import app.quanevel.quanevel.data.remote.dto.response.TitleBlockDto
import app.quanevel.quanevel.data.remote.dto.response.ToggleBlockDto
import app.quanevel.quanevel.data.remote.dto.response.UnsupportedBlockDto
import domain.AuthRepositoryContract as AuthRepository
import domain.RepositoryError
import domain.RepositoryException
import app.model.Files
import app.model.MegaScenario
import app.model.Pills
import app.model.Prompt
import app.model.ScenarioDocument
import app.model.Subvariant
import app.model.Title
import app.model.Toggle
import app.model.Unsupported

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Resolves a [MegaScenario] and its [ScenarioDocument] from the API by id.
 *
 * Every block of the document is mapped to its typed model. A 401 is reported
 * as not authenticated and a 404 as not found.
 */
class MegaScenarioRepository(
    private val megaScenarioApi: MegaScenarioApi,
    private val authRepository: AuthRepository,
) {
    /// Scenarios already fetched, keyed by id; safe to use from several coroutines.
    private val scenarioCache =
        ConcurrentHashMap<String, MegaScenario>()

    /**
     * The cache is checked before the token, so a cached scenario is returned even when no user is
     * signed in. Only a fully mapped success reaches the put at the end, so errors are never
     * cached.
     */
    suspend fun fetchScenario(id: String): MegaScenario {
        scenarioCache[id]?.let { return it }

        // A null token ends the call before any request is made.
        val token = authRepository.getIdToken()
            ?: throw RepositoryException(RepositoryError.NotAuthenticated)

        val response = try {
            megaScenarioApi.getScenario("Bearer $token", id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Log.e("MegaScenarioRepository", "fetchScenario: transport failure for $id", e)
            // Only transport IOExceptions are translated here. For example, a timeout with no
            // message becomes Message("Network error"), and other exceptions from the call
            // propagate unchanged.
            throw RepositoryException(RepositoryError.Message(e.message ?: "Network error"))
        }
        val status = response.raw().code
        // The status is read from the raw HTTP response. For example, a 403 gives Message("HTTP
        // 403"), while 401 and 404 map to their own errors.
        when (status) {
            in 200..299 -> Unit
            401 -> throw RepositoryException(RepositoryError.NotAuthenticated)
            404 -> throw RepositoryException(RepositoryError.NotFound)
            else -> throw RepositoryException(RepositoryError.Message("HTTP $status"))
        }
        // A 2xx response with no body, such as a 204, is treated as an error.
        val body = response.body()
            ?: throw RepositoryException(RepositoryError.Message("Empty response body"))

        val document = body.document
        // Blocks keep their API order. The inner when has no else branch, so the compiler requires
        // a branch for every block DTO type, and adding a DTO subtype means adding its model
        // mapping here.
        val scenario = MegaScenario(
            id = body.id,
            name = body.name,
            slug = body.slug,
            description = body.description,
            document = ScenarioDocument(
                title = document.title,
                titleHint = document.titleHint,
                blocks = document.blocks.mapTo(ArrayList()) { block ->
                    when (block) {
                        is TitleBlockDto -> Title(id = block.id)
                        is PillsBlockDto -> Pills(
                            id = block.id,
                            label = block.label,
                            hint = block.hint,
                            subvariants = block.subvariants.mapTo(ArrayList()) {
                                // The arguments are positional: id, name and customInput, in that
                                // order.
                                Subvariant(it.id, it.name, it.customInput)
                            },
                        )
                        is FilesBlockDto -> Files(
                            id = block.id,
                            label = block.label,
                            hint = block.hint,
                        )
                        is ToggleBlockDto -> Toggle(
                            id = block.id,
                            label = block.label,
                            hint = block.hint,
                            defaultOn = block.defaultOn,
                            semantic = block.semantic,
                        )
                        is PromptBlockDto -> Prompt(
                            id = block.id,
                            placeholder = block.placeholder,
                            submitLabel = block.submitLabel,
                        )
                        is UnsupportedBlockDto -> Unsupported(id = block.id)
                    }
                },
            ),
        )
        scenarioCache[id] = scenario
        return scenario
    }
}
