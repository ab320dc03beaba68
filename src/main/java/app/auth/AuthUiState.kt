/*
 * Immutable auth state with a loading flag, general and email errors, and optional profile and
 * balance, each defaulting to false or null.
 */
package app.auth

import app.model.UserBalance
import app.model.UserProfile

data class AuthUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val emailError: LoginError? = null,
    val userProfile: UserProfile? = null,
    val userBalance: UserBalance? = null
)
