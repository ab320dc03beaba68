package app.quanevel.repository

import app.model.UserProfile

/** Signed in with a stored profile, or signed out. */
sealed class AuthState {
    data class LoggedIn(val user: UserProfile) : AuthState()

    object LoggedOut : AuthState()
}
