/*
 * Holds whether the account screen's delete dialog is shown; hidden by default.
 */
package app.auth

data class AccountUiState(
    val showDeleteDialog: Boolean = false,
)
