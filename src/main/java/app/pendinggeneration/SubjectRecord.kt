/*
 * Serializable subject nested in a pending generation record; only kind is required, and projectId
 * and slug default to null when absent.
 */
package app.pendinggeneration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app.quanevel.quanevel.data.local.datastore.PendingGenerationStore.SubjectRecord")
data class SubjectRecord(
    val kind: String,
    @SerialName("project_id") val projectId: Int? = null,
    val slug: String? = null,
)
