package app.auth

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quanevel.quanevel.R
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import result.Failure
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
import signin.GoogleAuthClient
import signin.GoogleSignInResult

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
            var signedIn = false
            isLoggedIn.collect { loading ->
                _uiState.update { it.copy(isLoading = loading) }
                // Signed out (a log-out or a deleted account; not the first false of a view model
                // started while signed in): the account's companies are dropped, so until the next
                // account's own load its saved company resolves to personal.
                if (signedIn && !loading) workspaceRepository._companies.value = emptyList()
                signedIn = loading
            }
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

        // The companies resolve a company workspace stored by an earlier run (personal until then);
        // as in Settings, one the user is no longer in is reset to personal.
        if (workspaceRepository.getCompanies() is Success) workspaceRepository.validateSavedWorkspace()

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

    /** Signs in through [GoogleAuthClient]; returns a message for the error dialog, or null. */
    suspend fun signInWithGoogle(context: Context): String? =
        handleGoogleSignInResult(context, GoogleAuthClient(context).signIn())

    /** Hands a Google sign-in on to [signInWithGoogle]; a failure gives a message for the error dialog, a cancel none. */
    fun handleGoogleSignInResult(context: Context, result: GoogleSignInResult): String? = when (result) {
        is GoogleSignInResult.Success -> {
            signInWithGoogle(result.idToken)
            null
        }
        GoogleSignInResult.Cancelled -> null
        is GoogleSignInResult.Failure -> {
            Log.e("LoginScreen", "Google Sign-In failed", result.cause)
            context.getString(R.string.login_google_failed, result.message)
        }
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(error = null) }
    }

    fun performEmailLogin(email: String, password: String) {
        // No new sign-in while one is loading, as the compiled submit has it (NavLambda case 3).
        if (!_uiState.value.isLoading) viewModelScope.launch { signInWithEmail(email, password) }
    }

    /** Signs in with e-mail and password; a refusal becomes the LoginError the screen shows. */
    internal suspend fun signInWithEmail(email: String, password: String) {
        // Previous message and error are cleared before the request so stale text is not
        // shown while loading.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null, emailError = null)
        when (val result = authRepository.signInWithEmail(email, password)) {
            is Success -> onSignInSuccess()
            is Failure -> {
                Log.e("AuthViewModel", "signInWithEmail: Error - " + result.message)
                val cause = result.exception
                val errorCode = (cause as? FirebaseAuthException)?.errorCode
                val error = when {
                    // Rate limiting is checked first, by exception type as well as by
                    // error code.
                    cause is FirebaseTooManyRequestsException || errorCode == "ERROR_TOO_MANY_REQUESTS" ->
                        LoginError.TooManyRequests
                    errorCode == "ERROR_USER_NOT_FOUND" -> LoginError.AccountNotFound
                    errorCode == "ERROR_INVALID_EMAIL" -> LoginError.InvalidEmail
                    // Several credential codes all map to the same wrong-password error.
                    errorCode == "ERROR_WRONG_PASSWORD" || errorCode == "ERROR_INVALID_CREDENTIAL" ||
                        errorCode == "ERROR_INVALID_LOGIN_CREDENTIALS" -> LoginError.WrongPassword
                    else -> LoginError.Generic
                }
                _uiState.value = _uiState.value.copy(isLoading = false, emailError = error)
            }
        }
    }

    /** Signs out and resets the UI state. */
    suspend fun logout() = InitialLoadCoroutine(1, this).run()
}
