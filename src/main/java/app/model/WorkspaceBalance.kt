/*
 * Holds one workspace's credit balance, a usability flag, and an optional type and company name.
 */
package app.model

data class WorkspaceBalance(
    val workspace: String,
    val credits: Double,
    val workspaceType: String?,
    val canUse: Boolean,
    val companyName: String?
)
