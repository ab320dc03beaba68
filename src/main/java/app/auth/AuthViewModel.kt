package app.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import result.Success
import app.quanevel.repository.WorkspaceRepository
import app.quanevel.repository.AuthState
import domain.AuthRepositoryContract as AuthRepository
import domain.ChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sign-in follow-up work starts from init, so it runs once for each instance of this view model.
 */
class AuthViewModel(
    internal val authRepository: AuthRepository,
    private val chatRepository: ChatRepository,
    private val workspaceRepository: WorkspaceRepository,
) : ViewModel() {

    /**
     * Upstream is kept for 5 s after the last subscriber leaves. The init collector stays
     * subscribed while viewModelScope is alive, so in practice it always stays active.
     */
    val isLoggedIn: StateFlow<Boolean> = authRepository.state.map { it is AuthState.LoggedIn }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    internal val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { onSignInSuccess() }
        viewModelScope.launch {
            isLoggedIn.collect { loading -> _uiState.update { it.copy(isLoading = loading) } }
        }
    }


    fun clearError() {
        // Only emailError is cleared. Other state is left unchanged.
        _uiState.value = _uiState.value.copy(emailError = null)
    }

    /**
     * Performs the post-sign-in work: backend login, default seeding,
     * profile and balance fetch, and the workspace auto-switch.
     */
    internal suspend fun onSignInSuccess() {
        Log.d("AuthViewModel", "onSignInSuccess: Starting backend login...")
        // The login result is only logged. The steps below run whether it succeeded or not.
        val loginResult = authRepository.loginToBackend()
        Log.d("AuthViewModel", "onSignInSuccess: Backend login result=$loginResult")

        // Seed default data for the signed-in user.
        chatRepository.seedDefaults()

        // Fetch user profile and balance
        Log.d("AuthViewModel", "onSignInSuccess: Fetching user profile...")
        val profileResult = authRepository.getUserProfile()
        Log.d("AuthViewModel", "onSignInSuccess: Profile result=$profileResult")
        
        Log.d("AuthViewModel", "onSignInSuccess: Fetching user balance...")
        val balanceResult = authRepository.getUserBalance()
        Log.d("AuthViewModel", "onSignInSuccess: Balance result=$balanceResult")
        
        // A failed or non-Success result becomes null, so the UI state can hold a null profile or
        // balance.
        val userProfile = (profileResult as? Success)?.data
        val userBalance = (balanceResult as? Success)?.data
        
        // Publish profile and balance to the UI state
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            userProfile = userProfile,
            userBalance = userBalance
        )

        // Auto-switch the workspace for the signed-in user
        userProfile?.let { profile ->
            Log.d("AuthViewModel", "onSignInSuccess: Auto-switching workspace for user ${profile.id}")
            // This runs only when the profile was fetched. The subscription level is null if the
            // balance fetch failed.
            workspaceRepository.autoSwitchForFreeUser(
                profile.id, 
                userBalance?.subscriptionLevel
            )
        }
        Log.d("AuthViewModel", "onSignInSuccess: Completed")
    }

    fun signInWithGoogle(idToken: String) {
        // Only the token length is logged, never the token itself.
        Log.d("AuthViewModel", "signInWithGoogle: Called with token length=${idToken.length}")
        viewModelScope.launch { SignInCoroutine(0, this@AuthViewModel, idToken).run() }
    }

    /** Signs out and resets the UI state. */
    suspend fun logout() = InitialLoadCoroutine(1, this).run()
}
