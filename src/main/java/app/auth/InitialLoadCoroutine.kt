package app.auth

// Variant 0 mirrors the observed auth state into the UI state; any other variant signs out
// and resets the UI state.
class InitialLoadCoroutine(private val variant: Int, private val viewModel: AuthViewModel) {
    suspend fun run() {
        when (variant) {
            0 -> {
                // run returns only when this flow completes, updating the profile on every
                // emission.
                viewModel.authRepository.observeAuthState().collect { userProfile ->
                    viewModel._uiState.value = viewModel._uiState.value.copy(userProfile = userProfile)
                }
            }
            else -> {
                viewModel.authRepository.signOut()
                // A fresh AuthUiState also drops any loading flag, errors and balance.
                viewModel._uiState.value = AuthUiState()
            }
        }
    }
}
