/*
 * Holds the settings screen's state: profile, balances, companies, loading and workspace-switch
 * flags.
 */
package app.auth

import app.model.UserBalance
import app.model.UserProfile
import app.model.WorkspaceBalance

data class SettingsUiState(
    val isLoading: Boolean,
    val userProfile: UserProfile?,
    val userBalance: UserBalance?,
    val companies: List<Any>,
    val workspaceBalance: WorkspaceBalance?,
    val isSwitchingWorkspace: Boolean,
) {
    /**
     * Lowercased; the balance's level wins over the profile's, and it is null only when neither
     * has one.
     */
    val normalizedLevel: String?
        get() = userBalance?.subscriptionLevel?.lowercase() ?: userProfile?.subscriptionLevel?.lowercase()
}
