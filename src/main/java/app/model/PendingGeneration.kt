/*
 * Records a started generation: its user, workspace, subject, source text and start time in
 * milliseconds.
 */
package app.model

data class PendingGeneration(
    val generationId: String,
    val userId: String,
    val workspace: String,
    val subject: Keyed,
    val originalText: String,
    val startedAtMillis: Long
)
