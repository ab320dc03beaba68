/*
 * Gathers the settings screen's profile, balance, company list and company-workspace balance into
 * one SettingsUiState flow, and switches the workspace. On creation one coroutine fills the screen
 * from cached preferences while another fetches profile, balance and companies in turn, saving
 * profile and balance back to the preferences. A Failure result is only logged and leaves the
 * earlier value in place. loadCompanyBalance reads the workspace from WorkspaceRepository's
 * observed flow and runs after the initial fetch and after each switch; isLoading and
 * isSwitchingWorkspace are set around these coroutines.
 */
package app.auth

import domain.AuthRepositoryContract as AuthRepository
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.UserBalance
import app.model.UserProfile
import app.model.Workspace
import app.model.WorkspaceType
import app.pendinggeneration.UserPreferences
import app.quanevel.repository.WorkspaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

class SettingsViewModel(
    private val authRepository: AuthRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {
    /**
     * Starts empty with isLoading false; the fetch coroutine raises it right after launch.
     */
    private val mutableState =
        MutableStateFlow(
            SettingsUiState(
                isLoading = false,
                userProfile = null,
                userBalance = null,
                companies = emptyList(),
                workspaceBalance = null,
                isSwitchingWorkspace = false,
            ),
        )
    val state: StateFlow<SettingsUiState> = mutableState.asStateFlow()

    // Workspace observed from WorkspaceRepository.
    val currentCompany =
        workspaceRepository.observeWorkspace()
            .stateIn(
                viewModelScope,
                kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000),
                Workspace.PERSONAL_WORKSPACE,
            )

    /**
     * The two coroutines below run concurrently, and either may update the state first.
     */
    init {
        // Show the cached profile and balance until fresh data arrives
        viewModelScope.launch {
            // Takes only the first cached value; later cache changes are not followed.
            val cached = userPreferences.cachedUserData.first()
            // The cache is used only when it holds an email; a missing id becomes an empty string.
            if (cached != null && cached.email != null) {
                // The elvis operators keep fresh data if the fetch finished before the cache was
                // read.
                mutableState.update { st ->
                    st.copy(
                        userProfile = st.userProfile ?: UserProfile(
                            id = cached.id.orEmpty(), email = cached.email,
                            firstName = cached.firstName, lastName = cached.lastName,
                            avatarPath = cached.avatarPath,
                            subscriptionLevel = cached.subscriptionLevel,
                            role = cached.role,
                        ),
                        userBalance = st.userBalance ?: cached.balance?.let { balanceD ->
                            UserBalance(
                                balance = balanceD,
                                subscriptionLevel = cached.balanceSubscriptionLevel,
                                subscriptionExpiration = cached.subscriptionExpiration,
                                initialBalance = cached.initialBalance,
                            )
                        },
                    )
                }
            }
        }

        viewModelScope.launch {
            // Stays true through all three fetches and the company balance load.
            mutableState.update { it.copy(isLoading = true) }

            // On Failure the profile keeps its cached value, if there was one.
            when (val profileResult = authRepository.getUserProfile()) {
                is Success -> {
                    val profile = profileResult.data
                    mutableState.update { it.copy(userProfile = profile) }
                    // Stored so the next launch can show this profile from the cache.
                    userPreferences.saveProfile(
                        profile.id,
                        profile.email,
                        profile.firstName,
                        profile.lastName,
                        profile.avatarPath,
                        profile.subscriptionLevel,
                        profile.role,
                    )
                }
                is Failure -> Log.e("SettingsViewModel", "Failed to load profile: ${profileResult.message}")
            }

            // Runs whatever the profile fetch returned.
            when (val balanceResult = authRepository.getUserBalance()) {
                is Success -> {
                    val balance = balanceResult.data
                    mutableState.update { it.copy(userBalance = balance) }
                    userPreferences.saveBalance(
                        balance.balance,
                        balance.subscriptionLevel,
                        balance.subscriptionExpiration,
                        balance.initialBalance,
                    )
                }
                is Failure -> Log.e("SettingsViewModel", "Failed to load balance: ${balanceResult.message}")
            }

            when (val companiesResult = workspaceRepository.getCompanies()) {
                is Success -> {
                    val companies = companiesResult.data
                    mutableState.update { it.copy(companies = companies) }
                    // Called only when the company list loaded.
                    workspaceRepository.validateSavedWorkspace()
                }
                is Failure -> Log.e("SettingsViewModel", "Failed to load companies: ${companiesResult.message}")
            }

            // Runs even if the company list failed to load.
            loadCompanyBalance()

            // Reached after failures too, because Failure branches only log.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /** Switches to [workspace] on the server and in the stored choice; the balance then follows it. */
    fun switchWorkspace(workspace: Workspace) {
        viewModelScope.launch {
            mutableState.update { it.copy(isSwitchingWorkspace = true) }
            // Settings left right after the pick (the menu closes at once) still takes the switch
            // the server makes, rather than cancelling it halfway.
            withContext(NonCancellable) { workspaceRepository.switchWorkspace(workspace) }
            // The balance reload and the reset of isSwitchingWorkspace are outside NonCancellable.
            loadCompanyBalance()
            mutableState.update { it.copy(isSwitchingWorkspace = false) }
        }
    }

    private suspend fun loadCompanyBalance() {
        // Uses whatever workspace the repository's flow emits first.
        val workspace = workspaceRepository.observeWorkspace().first()
        val balance =
            if (workspace.type == WorkspaceType.COMPANY) {
                val balanceResult = workspaceRepository.getWorkspaceBalance(workspace.id)
                // A failed fetch gives null, clearing any balance shown before.
                if (balanceResult is Success) balanceResult.data else null
            } else {
                null
            }
        mutableState.update { it.copy(workspaceBalance = balance) }
    }
}
