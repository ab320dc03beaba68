/*
 * Exercises LoginScreen through Compose UI tests on Robolectric, with an AuthViewModel built on
 * the repositories of the StandInScreenTest app. Each test sets the screen content, acts on nodes
 * found by their text or their set-text action, and uses awaitScreen until loginSuccesses, the
 * view model's uiState or app.firebaseAuth.currentUser shows the outcome. The e-mail sign-in uses
 * a single text field that first takes the address and then the password, so every input goes to
 * the one node with a set-text action. Failures and slow sign-ins come from a wrapped repository
 * or a custom ActivityResultRegistryOwner.
 */
package app.login

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.auth.AuthViewModel
import app.quanevel.quanevel.ApplicationTheme
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.performImeAction
import com.google.firebase.auth.FirebaseUser
import domain.AuthRepositoryContract
import kotlinx.coroutines.CompletableDeferred
import result.Outcome
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages makes it one): in the shared one, what the earlier
// test classes leave running kept Compose from getting idle.
@Config(application = Application::class, instrumentedPackages = ["app.login"])
class LoginScreenTest : StandInScreenTest() {
    // As the app's component (ComponentProvider, view model 0) builds it.
    private val viewModel = app.kept(AuthViewModel(app.authRepository, app.chatRepository, app.workspaceRepository))

    /**
     * This counts onLoginSuccess calls. Tests either wait for it to become positive or assert that
     * it stayed 0.
     */
    private var loginSuccesses = 0

    /**
     * A compose test rule allows one setContent per test, so tests that need another view model or
     * registry compose the screen themselves instead.
     */
    private fun showScreen() = compose.setContent {
        ApplicationTheme { LoginScreen(onLoginSuccess = { loginSuccesses++ }, viewModel = viewModel) }
    }

    /** Runs the main looper and the screen until [done] holds. */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    /**
     * onAllNodes with fetchSemanticsNodes returns an empty list rather than failing, so the check
     * can be polled inside awaitScreen.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun googleSignInThroughTheScreenEndsSignedIn() {
        showScreen()
        compose.onNodeWithText("Continue with Google").performClick()

        awaitScreen { loginSuccesses > 0 }
        assertEquals("google-test@example.com", app.firebaseAuth.currentUser!!.uid)
        // The profile loads after onLoginSuccess has fired, so it needs a wait of its own.
        awaitScreen { viewModel.uiState.value.userProfile != null }
        assertEquals("test@example.com", viewModel.uiState.value.userProfile!!.email)
    }

    // The account picker shows even where the device's account could sign in without it.
    @Test
    fun anotherGoogleAccountIsChosenInTheAccountPicker() {
        showScreen()
        compose.onNodeWithText("Choose another Google account").performClick()
        // Robolectric records the activity started for result instead of launching it.
        // receiveResult then hands RESULT_OK back, with the launch intent reused as the result
        // data.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertNotNull(picker)
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, picker.intent)
        awaitScreen { loginSuccesses > 0 }
    }

    @Test
    fun badAddressKeepsContinueOffASignInErrorClearsOnEditAndTheRightPasswordSignsIn() {
        showScreen()
        // Input starts only after the view model's loading has cleared.
        awaitScreen { !viewModel.uiState.value.isLoading }
        compose.onNode(hasSetTextAction()).performTextInput("someone@example")
        // An address with no part after its last dot keeps Continue disabled. Appending ".org" in
        // the next step enables it.
        compose.onNodeWithText("Continue").assertIsNotEnabled()

        // An address of no account: the password step sends it, the screen returns to the address.
        compose.onNode(hasSetTextAction()).performTextInput(".org")
        compose.onNodeWithText("Continue").assertIsEnabled().performClick()
        // After Continue, the same field asks for the password.
        compose.onNodeWithText("Enter your password").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("stand-in-password")
        compose.onNodeWithText("Continue").performClick()
        awaitScreen { shown("No account with this e-mail") }
        // The error sends the screen back to the address step, so the password prompt is gone.
        compose.onNodeWithText("Enter your password").assertDoesNotExist()

        // Typing any character clears the error. waitForIdle lets the recomposition finish before
        // the check.
        compose.onNode(hasSetTextAction()).performTextInput("x")
        compose.waitForIdle()
        compose.onNodeWithText("No account with this e-mail").assertDoesNotExist()

        // The account's address with a wrong password: the error stays on the password step.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("test@example.com")
        compose.onNodeWithText("Continue").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("wrong")
        compose.onNodeWithText("Continue").performClick()
        awaitScreen { shown("Wrong password") }
        // Appending one character to the wrong password is enough to clear its error.
        compose.onNode(hasSetTextAction()).performTextInput("!")
        compose.waitForIdle()
        compose.onNodeWithText("Wrong password").assertDoesNotExist()
        // Neither failure reported a success.
        assertEquals(0, loginSuccesses)

        // The right password signs in.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("stand-in-password")
        compose.onNodeWithText("Continue").performClick()
        awaitScreen { loginSuccesses > 0 }
        // This test checks the signed-in user's email, whereas the Google test checks the uid.
        assertEquals("test@example.com", app.firebaseAuth.currentUser!!.email)
    }

    @Test
    fun theKeyboardsGoStartsNoSecondSignInWhileOneIsLoading() {
        // The app's repository, its e-mail sign-in held open as a slow network holds it.
        val gate = CompletableDeferred<Unit>()
        var attempts = 0
        // The wrapper delegates every member to app.authRepository, except that signInWithEmail
        // counts its calls and waits on gate. A second submission would then show up as attempts
        // == 2.
        val slow = object : AuthRepositoryContract by app.authRepository {
            override suspend fun signInWithEmail(email: String, password: String): Outcome<FirebaseUser> {
                attempts++
                gate.await()
                return app.authRepository.signInWithEmail(email, password)
            }
        }
        val slowViewModel = app.kept(AuthViewModel(slow, app.chatRepository, app.workspaceRepository))
        // The screen is composed directly instead of through showScreen, so it uses slowViewModel.
        compose.setContent { ApplicationTheme { LoginScreen(onLoginSuccess = { loginSuccesses++ }, viewModel = slowViewModel) } }
        awaitScreen { !slowViewModel.uiState.value.isLoading }
        compose.onNode(hasSetTextAction()).performTextInput("test@example.com")
        compose.onNodeWithText("Continue").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("stand-in-password")
        // The keyboard's action submits the password in the same way as Continue.
        compose.onNode(hasSetTextAction()).performImeAction()
        // Both conditions must hold: loading is shown and the single call is already waiting on
        // gate.
        awaitScreen { slowViewModel.uiState.value.isLoading && attempts == 1 }
        // A second keyboard action while loading must not call signInWithEmail again.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForIdle()
        assertEquals(1, attempts)
        // Opening gate lets the held call finish through the real repository, which completes the
        // sign-in.
        gate.complete(Unit)
        awaitScreen { loginSuccesses > 0 }
    }

    @Test
    fun yandexTokenIsExchangedAndSignsIn() {
        showScreen()
        // The stand-in's login contract hands its token back at once; the backend exchanges it.
        compose.onNodeWithText("Continue with Yandex").performClick()

        awaitScreen { loginSuccesses > 0 }
        assertEquals("yandex-test", app.firebaseAuth.currentUser!!.uid)
    }

    @Test
    fun aFailedYandexLoginShowsItsMessageAndSignsNobodyIn() {
        // A registry that answers every launch with the SDK's failure, as a login that could not finish.
        val failing = object : ActivityResultRegistryOwner {
            // onLaunch starts nothing. It dispatches a YandexAuthResult.Failure straight back for
            // any request code and contract.
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, YandexAuthResult.Failure(YandexAuthException("no network")))
                }
            }
        }
        compose.setContent {
            // The owner is provided above LoginScreen so the screen's result launcher registers
            // with this registry.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides failing) {
                ApplicationTheme { LoginScreen(onLoginSuccess = { loginSuccesses++ }, viewModel = viewModel) }
            }
        }
        compose.onNodeWithText("Continue with Yandex").performClick()

        // The exception's message is shown as part of the error text.
        awaitScreen { shown("Yandex sign-in failed: no network") }
        assertEquals(0, loginSuccesses)
        assertEquals(null, app.firebaseAuth.currentUser)
    }
}
