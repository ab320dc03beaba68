/*
 * Runs the auth and workspace repositories of a fresh StandInApp under Robolectric, through
 * sign-in, backend login, stored profile, workspace switching and sign-out. Sign-in has two steps
 * in order: a provider token (Google or Yandex) goes to the repository, then loginToBackend. State
 * reports LoggedIn with the stored profile. It reads LoggedOut when no profile is stored or the
 * stored one fails to decode.
 */
package app.quanevel.repository

import android.app.Application
import app.model.Workspace
import app.quanevel.testing.StandInApp
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Failure
import result.Success
import signin.GoogleAuthClient
import signin.GoogleSignInResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    private val app = StandInApp()
    private val auth = app.authRepository

    @After
    fun stop() = app.stop()

    /**
     * Gets a Google ID token, hands it to the repository, then logs in to the backend; the cast
     * throws if Google sign-in does not succeed, failing the calling test.
     */
    private suspend fun signInWithGoogle() {
        val google = GoogleAuthClient(app.context).signIn() as GoogleSignInResult.Success
        assertTrue(auth.signInWithGoogle(google.idToken) is Success)
        assertEquals(Success(Unit), auth.loginToBackend())
    }

    @Test
    fun googleSignInThenBackendLoginGivesLoggedInWithStoredProfile() = runBlocking {
        assertEquals(AuthState.LoggedOut, auth.state.first())
        signInWithGoogle()
        // Fetching the profile stores it, and state then reports LoggedIn with that same profile.
        val profile = (auth.getUserProfile() as Success).data
        assertEquals("test@example.com", profile.email)
        assertEquals(AuthState.LoggedIn(profile), auth.state.first())
    }

    @Test
    fun yandexSignInExchangesItsTokenAndABadTokenLeavesFirebaseAlone() = runBlocking {
        val sdk = YandexAuthSdk.create(YandexAuthOptions(app.context))
        val login = sdk.contract.getSynchronousResult(app.context, YandexAuthLoginOptions())!!.value as YandexAuthResult.Success

        // A refused token fails with the exchange's HTTP status in the message and never reaches
        // Firebase, so currentUser stays null.
        val refused = auth.signInWithYandex("not-a-yandex-token")
        assertEquals("Failed to exchange Yandex token: 401", (refused as Failure).message)
        assertNull(app.firebaseAuth.currentUser)

        assertTrue(auth.signInWithYandex(login.token.value) is Success)
        assertEquals(Success(Unit), auth.loginToBackend())
        assertEquals("test@yandex.ru", (auth.getUserProfile() as Success).data.email)
    }

    @Test
    fun storedProfileThatNoLongerDecodesReadsAsLoggedOut() = runBlocking {
        signInWithGoogle()
        auth.getUserProfile()
        // Overwriting the stored profile with JSON that no longer decodes makes state read
        // LoggedOut rather than throw.
        app.userPreferences.updateUserProfile("""{"id": "u1", "first_name": "Old"}""")
        assertEquals(AuthState.LoggedOut, auth.state.first())
    }

    @Test
    fun workspaceSwitchChangesTheWorkspaceTheNextRequestsCarry() = runBlocking {
        signInWithGoogle()
        val workspaces = app.workspaceRepository
        assertEquals(Workspace.PERSONAL_WORKSPACE, workspaces.observeWorkspace().first())
        // single() also asserts that the signed-in user belongs to exactly one company.
        val company = (workspaces.getCompanies() as Success).data.single()

        assertEquals(Success(Unit), workspaces.switchWorkspace(Workspace.fromCompany(company)))
        val current = workspaces.observeWorkspace().first()
        assertEquals(Workspace.fromCompany(company), current)
        val balance = (workspaces.getWorkspaceBalance(current.id) as Success).data
        assertEquals(company.name, balance.companyName)

        // A saved company that the user no longer belongs to falls back to personal.
        workspaces._companies.value = listOf(company.copy(id = company.id + 1))
        // _companies is set directly, so validation runs against a list that no longer holds the
        // saved id, with no fetch.
        workspaces.validateSavedWorkspace()
        assertEquals("personal", app.userPreferences.selectedWorkspaceFlow().first())
    }

    @Test
    fun signOutClearsTheStoredProfile() = runBlocking {
        signInWithGoogle()
        auth.getUserProfile()
        auth.signOut()
        assertNull(app.userPreferences.userProfile.first())
        assertEquals(AuthState.LoggedOut, auth.state.first())
        // With the session gone, backend login fails with Not authenticated.
        assertEquals(Failure("Not authenticated", null), auth.loginToBackend())
    }
}
