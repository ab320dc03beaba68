/*
 * Serializable record of one pending generation: user, workspace, optional subject, source text
 * and start time, under snake_case keys.
 */
package app.pendinggeneration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if a key without a default is missing; subject and project_id may be absent and
 * become null.
 */
@Serializable
@SerialName("app.quanevel.quanevel.data.local.datastore.PendingGenerationStore.PendingGenerationRecord")
data class PendingGenerationRecord(
    @SerialName("generation_id") val generationId: String,
    @SerialName("user_id") val userId: String,
    val workspace: String,
    val subject: SubjectRecord? = null,
    @SerialName("project_id") val legacyProjectId: Int? = null,
    @SerialName("original_text") val originalText: String,
    @SerialName("started_at") val startedAtMillis: Long,
)
