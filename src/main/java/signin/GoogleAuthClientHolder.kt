package signin

/**
 * Keeps one [GoogleAuthClient] for a screen (LoginScreen builds it once in remember), so the
 * contract of the launcher and the sign-in calls use the same client.
 */
class GoogleAuthClientHolder(val client: GoogleAuthClient)
