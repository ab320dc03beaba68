package app.auth

import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseUser
import result.Failure
import result.Outcome
import domain.AuthRepositoryContract
import standin.backend.StandInUser
import android.app.Application
import android.os.Looper
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.model.Workspace
import result.Success
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import signin.GoogleAuthClient
import signin.GoogleSignInResult
import standin.backend.StandInCompany

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthViewModelTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    /** Runs the main looper until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // A ten-second deadline; once it passes, check fails the test with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs the queued main-looper tasks, and the short sleep lets background work
            // advance before done is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    // As the app's component (ComponentProvider, view model 0) builds it.
    private fun viewModel() = app.kept(AuthViewModel(app.authRepository, app.chatRepository, app.workspaceRepository))

    @Test
    fun signInReachesTheBackendLoginAndSwitchesAFreeMemberToTheCompany() = runBlocking {
        // A company billed by someone else, of which the stand-in account is a member.
        val uid = "google-test@example.com"
        app.backend.state.companies[500] = StandInCompany(500, "Acme", "boss", mutableMapOf(uid to "member"), 900.0)
        val vm = viewModel()
        // Lets the view model's start-up load end before the sign-in begins.
        awaitMain { !vm.uiState.value.isLoading }

        val google = GoogleAuthClient(app.context).signIn() as GoogleSignInResult.Success
        vm.signInWithGoogle(google.idToken)
        // Waits for both the balance and the logged-in flag; the workspace is awaited separately
        // below.
        awaitMain { vm.uiState.value.userBalance != null && vm.isLoggedIn.value }

        assertEquals("test@example.com", vm.uiState.value.userProfile!!.email)
        assertFalse(vm.uiState.value.isLoading)
        awaitMain { runBlocking { app.userPreferences.selectedWorkspaceFlow().first() } == "company:500" }
    }

    @Test
    fun aCompanyWorkspaceStoredByAnEarlierRunIsTheCurrentOneAfterSignIn() = runBlocking {
        app.backend.state.companies[500] = StandInCompany(500, "Acme", "boss", mutableMapOf("google-test@example.com" to "member"), 900.0)
        // Stored before the view model exists, as an earlier run would have left it.
        app.userPreferences.setSelectedWorkspace("company:500")
        val vm = viewModel()
        vm.signInWithGoogle((GoogleAuthClient(app.context).signIn() as GoogleSignInResult.Success).idToken)
        // Passes once the repository's current workspace is that company, so sign-in keeps the
        // stored choice.
        awaitMain { runBlocking { app.workspaceRepository.observeWorkspace().first() }.id == "company:500" }
    }

    // Until the next account's own companies load, the company of the account that logged out, or
    // was deleted, is not its workspace.
    @Test
    fun afterALogoutOrADeletionTheNextAccountIsNotInTheCompanyOfThePreviousOne() = runBlocking {
        // Started with the app, before any sign-in; its start-up follow-up ends before the sign-in.
        fun followUps() = ShadowLog.getLogsForTag("AuthViewModel").count { it.msg == "onSignInSuccess: Completed" }
        val vm = viewModel()
        // The first "Completed" log is the start-up follow-up; waiting for it keeps it from being
        // counted as a later one.
        awaitMain { followUps() == 1 }
        app.signIn()
        val company = (app.workspaceRepository.getCompanies() as Success).data.single()
        app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
        awaitMain { vm.isLoggedIn.value }
        // A second view model, as a reopened activity's, signs no one out: the company stays, also
        // when its own reload of the companies fails.
        val port = app.backend.port
        // With the backend stopped, the reopened view model's company reload fails; finally
        // restarts it on the same port for the sign-ins below.
        app.backend.stop()
        try {
            val reopened = viewModel()
            awaitMain { followUps() == 2 && reopened.isLoggedIn.value }
        } finally { app.backend.start(port) }
        assertEquals("company:${company.id}", app.workspaceRepository.observeWorkspace().first().id)
        vm.logout()
        awaitMain { !vm.isLoggedIn.value }
        // Runs the logout's queued main-thread work before the next account signs in.
        shadowOf(Looper.getMainLooper()).idle()
        app.signInAs("other@example.com")
        // The new account starts in the personal workspace, not in the previous account's company.
        assertEquals("personal", app.workspaceRepository.observeWorkspace().first().id)

        // Deleted from its profile (LoginViewModel), in its company.
        app.workspaceRepository.switchWorkspace(Workspace.fromCompany((app.workspaceRepository.getCompanies() as Success).data.single()))
        awaitMain { vm.isLoggedIn.value }
        val profile = app.kept(LoginViewModel(app.authRepository))
        profile.deleteAccount()
        // Deletion goes through LoginViewModel; app.await waits for its accountDeleted state, then
        // the first view model must notice the logout.
        app.await(profile.uiState) { it.accountDeleted }
        awaitMain { !vm.isLoggedIn.value }
        shadowOf(Looper.getMainLooper()).idle()
        app.signInAs("third@example.com")
        assertEquals("personal", app.workspaceRepository.observeWorkspace().first().id)
    }

    @Test
    fun refusedSignInShowsItsErrorAndLogoutResets() = runBlocking {
        val vm = viewModel()
        vm.signInWithGoogle("not-a-google-token")
        awaitMain { vm.uiState.value.error != null }
        assertEquals("The supplied auth credential is malformed or has expired.", vm.uiState.value.error)
        assertFalse(vm.uiState.value.isLoading)

        vm.logout()
        // Logout resets the whole UI state to its defaults and clears Firebase's current user.
        assertEquals(AuthUiState(), vm.uiState.value)
        assertNull(app.firebaseAuth.currentUser)
    }

    @Test
    fun aPaidMemberStaysInTheirPersonalWorkspaceAfterSignIn() = runBlocking {
        val uid = "google-test@example.com"
        synchronized(app.backend.state) {
            // The account is pro and also a member of company 500; the paid level keeps it in its
            // personal workspace.
            app.backend.state.users[uid] = StandInUser(uid, "test@example.com").apply { subscriptionLevel = "pro" }
            app.backend.state.companies[500] = StandInCompany(500, "Acme", "boss", mutableMapOf(uid to "member"), 900.0)
        }
        fun followUps() = ShadowLog.getLogsForTag("AuthViewModel").count { it.msg == "onSignInSuccess: Completed" }
        val vm = viewModel()
        awaitMain { followUps() == 1 }
        vm.signInWithGoogle((GoogleAuthClient(app.context).signIn() as GoogleSignInResult.Success).idToken)
        // The second completion is the sign-in's follow-up, after which the workspace choice has
        // been made.
        awaitMain { followUps() == 2 }
        assertEquals("pro", vm.uiState.value.userBalance!!.subscriptionLevel)
        assertEquals("personal", app.workspaceRepository.observeWorkspace().first().id)
    }

    @Test
    fun tooManySignInAttemptsAreShownAsSuch() = runBlocking {
        // Delegates every repository call to the real one, except e-mail sign-in, which fails with
        // Firebase's too-many-requests exception.
        val throttled = object : AuthRepositoryContract by app.authRepository {
            override suspend fun signInWithEmail(email: String, password: String): Outcome<FirebaseUser> =
                Failure("We have blocked all requests from this device", FirebaseTooManyRequestsException("blocked"))
        }
        val vm = app.kept(AuthViewModel(throttled, app.chatRepository, app.workspaceRepository))
        vm.signInWithEmail("test@example.com", "stand-in-password")
        assertEquals(LoginError.TooManyRequests, vm.uiState.value.emailError)
    }

    // Firebase's answer to a wrong password where it hides which accounts exist.
    @Test
    fun aRefusedCredentialIsShownAsAWrongPassword() = runBlocking {
        val refusing = object : AuthRepositoryContract by app.authRepository {
            override suspend fun signInWithEmail(email: String, password: String): Outcome<FirebaseUser> =
                Failure("The supplied auth credential is incorrect", FirebaseAuthException("ERROR_INVALID_LOGIN_CREDENTIALS", "incorrect"))
        }
        val vm = app.kept(AuthViewModel(refusing, app.chatRepository, app.workspaceRepository))
        vm.signInWithEmail("test@example.com", "wrong")
        assertEquals(LoginError.WrongPassword, vm.uiState.value.emailError)
    }

    @Test
    fun aFailedGoogleSignInGivesTheMessageForTheErrorDialog() {
        val vm = viewModel()
        // For a Failure, the returned dialog text prefixes the failure's message.
        val message = vm.handleGoogleSignInResult(app.context, GoogleSignInResult.Failure("network error", null))
        assertEquals("Google sign-in failed: network error", message)
    }
}
