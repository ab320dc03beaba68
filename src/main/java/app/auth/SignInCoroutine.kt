/*
 * Signs in through the view model's auth repository with the given token, showing loading
 * meanwhile and handing success to onSignInSuccess.
 */
package app.auth

import android.util.Log
import result.Failure
import result.Success

// Variant 0 signs in with Google, any other variant with Yandex.
class SignInCoroutine(private val variant: Int, private val viewModel: AuthViewModel, private val token: String) {
    suspend fun run() {
        // Loading is set and the old error cleared before the call, so a retry starts with no
        // message.
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, error = null)
        val result = when (variant) {
            0 -> viewModel.authRepository.signInWithGoogle(token)
            else -> viewModel.authRepository.signInWithYandex(token)
        }
        when (result) {
            is Success -> {
                // Only the Google path logs.
                if (variant == 0) Log.d("AuthViewModel", "signInWithGoogle: Success, calling onSignInSuccess")
                // isLoading is not reset on this path; onSignInSuccess receives the state as it
                // is.
                viewModel.onSignInSuccess()
            }
            is Failure -> {
                if (variant == 0) Log.e("AuthViewModel", "signInWithGoogle: Error - ${result.message}")
                // A failure ends loading and shows the result's message as the error.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = result.message
                )
            }
        }
    }}
