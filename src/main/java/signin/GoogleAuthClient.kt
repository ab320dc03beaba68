package signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/** How a Google sign-in ended. On Success, idToken goes to AuthRepository.signInWithGoogle. */
sealed interface GoogleSignInResult {
    data class Success(val idToken: String, val email: String?, val displayName: String?) : GoogleSignInResult
    data object Cancelled : GoogleSignInResult
    data class Failure(val message: String, val cause: Throwable?) : GoogleSignInResult
}

/**
 * Google sign-in with Play services' GoogleSignInClient, asking for an ID token (for Firebase) and
 * the e-mail. [signIn] signs in without UI where the account is already granted; the launcher of
 * [GoogleSignInContract] ("Choose another Google account") shows the account picker through
 * [signInIntent]. (With the stand-ins in stubs/ both give the test account.)
 */
class GoogleAuthClient(context: Context, webClientId: String = DEFAULT_WEB_CLIENT_ID) {
    private val client: GoogleSignInClient = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail()
            .build(),
    )

    /** The intent of the account picker. */
    fun signInIntent(): Intent = client.signInIntent

    /** Signs in without UI and suspends until the result is there. */
    suspend fun signIn(): GoogleSignInResult = try {
        toResult(client.silentSignIn().await())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        failure(e)
    }

    /** Reads the account picker's result intent (null when the picker was closed). */
    fun resultFromIntent(data: Intent?): GoogleSignInResult = try {
        toResult(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
    } catch (e: Exception) {
        failure(e)
    }

    private fun toResult(account: GoogleSignInAccount?): GoogleSignInResult {
        val idToken = account?.idToken
            ?: return GoogleSignInResult.Failure("Google sign-in returned no ID token", null)
        return GoogleSignInResult.Success(idToken, account.email, account.displayName)
    }

    private fun failure(e: Exception): GoogleSignInResult =
        if (e is ApiException && e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            GoogleSignInResult.Cancelled
        } else {
            GoogleSignInResult.Failure(e.message ?: "Google sign-in failed", e)
        }

    companion object {
        /** The OAuth web client id of the Firebase project (the stand-ins accept any). */
        const val DEFAULT_WEB_CLIENT_ID = "quanevel-web-client-id"
    }
}
