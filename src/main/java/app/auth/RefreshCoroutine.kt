/*
 * Runs one LoginViewModel job against its auth repository and writes any outcome into its
 * _uiState; run suspends until that job returns.
 */
package app.auth

import result.Success
import kotlinx.coroutines.flow.update

// Variant 0 mirrors the observed auth state, variant 1 reloads the profile, any other variant
// deletes the account and records the outcome.
class RefreshCoroutine(private val variant: Int, private val viewModel: LoginViewModel) {
    suspend fun run() {
        when (variant) {
            0 -> {
                // This branch suspends for as long as the auth-state flow keeps emitting.
                viewModel.authRepository.observeAuthState().collect { userProfile ->
                    viewModel._uiState.value = viewModel._uiState.value.copy(userProfile = userProfile)
                }
            }
            1 -> {
                viewModel.authRepository.getUserProfile()
            }
            else -> {
                // deleteFailed is reset before the call, so a retry hides an earlier failure.
                viewModel._uiState.update { it.copy(isDeleting = true, deleteFailed = false) }
                val result = viewModel.authRepository.deleteAccount()
                // Only Success counts; any other result sets deleteFailed and leaves
                // accountDeleted false.
                val success = result is Success
                viewModel._uiState.update {
                    it.copy(isDeleting = false, deleteFailed = !success, accountDeleted = success)
                }
            }
        }
    }}
