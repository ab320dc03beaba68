/*
 * Looks up a saved pending generation for one user, workspace and subject, decodes its JSON and
 * rebuilds its subject. It returns the generation only if it decodes, names a subject and started
 * at most a day ago. Otherwise it deletes the stored record under the same key and returns null.
 */
package app.pendinggeneration

import app.model.Keyed
import app.model.MegaScenarioSlug
import app.model.PendingGeneration
import app.model.ProjectId
import kotlinx.serialization.json.Json

class GenerationCache(
    val storage: PendingGenerationDataSource,
    val json: Json
) {
    /**
     * Current time in milliseconds, used only to measure the record's age.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    suspend fun loadGeneration(userId: String, workspace: String, project: Keyed): PendingGeneration? {
        val key = buildKey(userId, workspace, project)
        val storedValue = storage.getRecord(key) ?: return null

        // A record that fails to decode is deleted, so later loads don't keep failing on it.
        val decodedGeneration = try {
            json.decodeFromString(PendingGenerationRecord.serializer(), storedValue)
        } catch (e: Exception) {
            storage.clearRecord(key)
            return null
        }

        // Without a subject, fall back to the plain project id.
        val resolvedProject = decodedGeneration.subject.let { target ->
            if (target != null) {
                // An unrecognised kind or a missing id or slug gives null, and the record is
                // cleared below.
                when (target.kind) {
                    "project" -> target.projectId?.let { id -> ProjectId(id) }
                    "megaScenario" -> target.slug?.let { slug -> MegaScenarioSlug(slug) }
                    else -> null
                }
            } else {
                decodedGeneration.legacyProjectId?.let { ProjectId(it) }
            }
        }
        if (resolvedProject == null) {
            storage.clearRecord(key)
            return null
        }

        // The window is 86,400,000 ms and the test is <=, so a record started exactly 24 hours ago
        // is still returned.
        return if (clock() - decodedGeneration.startedAtMillis <= 24L * 60L * 60L * 1000L) {
            PendingGeneration(
                generationId = decodedGeneration.generationId,
                userId = decodedGeneration.userId,
                workspace = decodedGeneration.workspace,
                subject = resolvedProject,
                originalText = decodedGeneration.originalText,
                startedAtMillis = decodedGeneration.startedAtMillis
            )
        } else {
            storage.clearRecord(key)
            null
        }
    }

    companion object {
        /**
         * Joins the fixed prefix, user id, workspace and project.key() with "|". User "u1" in
         * workspace "personal" gives the prefix, then "|u1|personal|", then the project's key.
         */
        fun buildKey(userId: String, workspace: String, project: Keyed): String {
            return "quanevel.pending-generation.v1|$userId|$workspace|${project.key()}"
        }
    }
}
