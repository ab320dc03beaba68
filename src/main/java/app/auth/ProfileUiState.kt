/*
 * Immutable profile state with deletion progress, failure and completion flags, all false by
 * default.
 */
package app.auth

import app.model.UserProfile

data class ProfileUiState(
    val userProfile: UserProfile? = null,
    val isDeleting: Boolean = false,
    val deleteFailed: Boolean = false,
    val accountDeleted: Boolean = false,
)
