/*
 * Bundles a user id, token, workspace and a Keyed subject, such as a MegaScenarioSlug, into one
 * value.
 */
package app.model

data class GenerationContext(
    val userId: String,
    val token: String,
    val workspace: String,
    val subject: Keyed,
)
