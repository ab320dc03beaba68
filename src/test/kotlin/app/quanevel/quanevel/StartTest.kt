package app.quanevel.quanevel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.provider.AppComponent
import app.quanevel.testing.answerPicker
import app.quanevel.testing.awaitScreen
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import app.quanevel.repository.AuthRepository
import app.quanevel.repository.TemplateRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.GoogleAuthClient
import signin.GoogleSignInResult
import standin.backend.BackendStandIn
import standin.backend.StandInConversation

// The app as it starts: QuanevelApp (the manifest's) with its component, MainActivity, NavGraph.
// Each test has a sandbox of its own (the instrumentedPackages set them apart): the app's
// DataStore is one per process, and Robolectric removes its files after each test.
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = BackendStandIn().start().also { it.useAsBackend() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    /** Runs the main looper and the screen until [text] shows. */
    private fun awaitText(text: String) = compose.awaitScreen({ "\"$text\" did not show: " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun labelled(label: String) = SemanticsMatcher("click label $label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }

    private fun clickLabelled(label: String) = compose.onNode(labelled(label)).performClick()

    /** A finger's tap on the node labelled [label], through the window, as the user's reaches it. */
    private fun tapLabelled(scenario: ActivityScenario<MainActivity>, label: String) {
        val center = compose.onNode(labelled(label)).fetchSemanticsNode().boundsInWindow.center
        scenario.onActivity {
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                it.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, center.x, center.y, 0))
            }
        }
    }

    @Test
    @Config(instrumentedPackages = ["app.quanevel.quanevel.signedout"])
    fun signedOutTheStartShowsLoginAndSigningInOpensTheChat() {
        FirebaseAuth.getInstance().signOut()
        ActivityScenario.launch(MainActivity::class.java).use {
            awaitText("Continue with Google")
            compose.onNodeWithText("Continue with Google").performClick()
            awaitText("Ask anything")
            // Log out, from the settings that the sidebar's profile card opens, returns to sign-in.
            clickLabelled("Menu")
            awaitText("test")
            compose.onNodeWithText("test").performClick()
            awaitText("Log out")
            compose.onNodeWithText("Log out").performScrollTo().performClick()
            awaitText("Continue with Google")
            // Signed in again, the chat is the only screen: Back leaves the app.
            compose.onNodeWithText("Continue with Google").performClick()
            awaitText("Ask anything")
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            it.onActivity { activity -> assertTrue(activity.isFinishing) }
        }
    }

    /** Signs in through the app's own component, as its login does, and returns the component. */
    private fun signIn(): AppComponent {
        val app = ApplicationProvider.getApplicationContext<QuanevelApp>()
        val component = app.generatedComponent() as AppComponent
        val auth = component.authRepositoryProvider.get() as AuthRepository
        runBlocking {
            val google = GoogleAuthClient(app).signIn() as GoogleSignInResult.Success
            auth.signInWithGoogle(google.idToken)
            auth.loginToBackend()
            auth.getUserProfile()
        }
        return component
    }

    @Test
    @Config(instrumentedPackages = ["app.quanevel.quanevel.camera"])
    fun aCameraPhotoTakenWhileTheActivityIsRecreatedIsAttached() {
        val app = ApplicationProvider.getApplicationContext<QuanevelApp>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        signIn()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            awaitText("Ask anything")
            compose.onNodeWithContentDescription("Attach a file").performClick()
            compose.onNodeWithText("Camera").performClick()
            compose.waitForIdle()
            var capture: Intent? = null
            var requestCode = 0
            scenario.onActivity { shadowOf(it).nextStartedActivityForResult.let { started -> capture = started.intent; requestCode = started.requestCode } }
            val photo = capture!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            shadowOf(app.contentResolver).registerInputStream(photo, byteArrayOf(1, 2, 3).inputStream())
            // The system recreates the app's activity while the camera app is in front.
            scenario.recreate()
            scenario.onActivity { it.activityResultRegistry.dispatchResult(requestCode, Activity.RESULT_OK, Intent()) }
            compose.awaitScreen { compose.onAllNodes(hasContentDescription("Remove attachment")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    @Config(instrumentedPackages = ["app.quanevel.quanevel.workspace"], qualifiers = "w360dp-h2000dp")
    fun theSidebarsPageStaysWhenTheOpenChatIsDeletedOrTheWorkspaceSwitches() {
        signIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            awaitText("Ask anything")
            compose.onNode(hasSetTextAction()).performTextInput("hello there")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.awaitScreen { compose.onAllNodes(hasText("Stand-in reply", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            clickLabelled("Menu")
            awaitText("Images")
            compose.onNodeWithText("Images").performClick()
            awaitText("Describe the image")
            // The open chat, deleted from the sidebar over the images page, is closed there.
            clickLabelled("Menu")
            awaitText("Hello there")
            compose.onNodeWithText("Hello there").performTouchInput { longClick() }
            awaitText("Delete")
            compose.onNodeWithText("Delete").performClick()
            compose.awaitScreen { compose.onAllNodes(hasText("Hello there")).fetchSemanticsNodes().isEmpty() }
            // And a workspace switch in Settings, from the sidebar's profile card.
            compose.onNodeWithText("test").performClick()
            // The workspace row shows once Settings has loaded the user's company.
            awaitText("Personal")
            compose.onNodeWithText("Personal").performClick()
            awaitText("test's team")
            compose.onNodeWithText("test's team").performClick()
            compose.awaitScreen { compose.onAllNodes(hasText("Personal")).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithContentDescription("Back").performClick()
            // The images page again, not a fresh chat.
            compose.awaitScreen { compose.onAllNodes(hasText("Log out")).fetchSemanticsNodes().isEmpty() }
            awaitText("Describe the image")
            compose.onNodeWithText("Ask anything").assertDoesNotExist()
        }
    }

    @Test
    @Config(instrumentedPackages = ["app.quanevel.quanevel.signedin"], qualifiers = "w360dp-h2000dp")
    fun signedInTheStartShowsTheChatAndItsRoutesGoAndComeBack() {
        val component = signIn()
        // A project of the user's, made from the bank's first template ("Blog post").
        runBlocking { (component.templateRepositoryProvider.get() as TemplateRepository).createProjectFromTemplate(1, "personal") }
        // And a chat of theirs on the server, which is deleted elsewhere once the history shows it.
        val chatId = synchronized(backend.state) {
            backend.state.newId().also { id ->
                backend.state.conversations[id] = StandInConversation(id, "google-test@example.com", "personal", "Rivers of Europe", mutableListOf(), "anthropic", backend.state.now(), backend.state.now())
            }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            awaitText("Ask anything")
            // Settings with about and profile, from the sidebar's profile card. Nothing of the
            // window covers the chat's top row.
            tapLabelled(scenario, "Menu")
            awaitText("test")
            compose.onNodeWithText("test").performClick()
            awaitText("Settings")
            compose.onNodeWithText("About").performClick()
            awaitText("Privacy policy")
            // Without a store app, the rating link does nothing.
            val app = shadowOf(ApplicationProvider.getApplicationContext<QuanevelApp>())
            app.checkActivities(true)
            compose.onNodeWithText("Rate the app").performScrollTo().performClick()
            app.checkActivities(false)
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Log out")
            compose.onNodeWithText("test").performClick()
            awaitText("Profile")
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Log out")
            compose.onNodeWithContentDescription("Back").performClick()
            // The images page, picked in the sidebar, which then closes, has a menu that reopens it.
            awaitText("Images")
            compose.onNodeWithText("Images").performClick()
            compose.awaitScreen { compose.onAllNodes(hasText("test")).fetchSemanticsNodes().isEmpty() }
            clickLabelled("Menu")
            // A history chat that fails to open is reported over the images page.
            awaitText("Rivers of Europe")
            synchronized(backend.state) { backend.state.conversations.remove(chatId) }
            compose.onNodeWithText("Rivers of Europe").performClick()
            awaitText("Failed to get conversation: 404")
            compose.onNodeWithText("OK").performClick()
            // The projects and mega scenarios: a project's scenario, then a mega scenario, and back.
            awaitText("Scenarios")
            compose.onNodeWithText("Scenarios").performClick()
            awaitText("Blog post")
            compose.onNodeWithText("Blog post").performClick()
            awaitText("Process")
            // Its text field takes the focus as it opens.
            compose.awaitScreen { compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
            // A file picked for the project goes with its text; processing opens the result, and
            // Back from it returns to the project for good.
            compose.onNodeWithContentDescription("Attach a file").performClick()
            compose.onNodeWithText("Documents").performClick()
            compose.waitForIdle()
            scenario.onActivity { answerPicker(it, "notes.txt" to "Some notes".toByteArray()) }
            awaitText("notes.txt")
            // Four more, five in all, turn the attach button off; removed again before processing,
            // they are not sent.
            compose.onNodeWithContentDescription("Attach a file").performClick()
            compose.onNodeWithText("Documents").performClick()
            compose.waitForIdle()
            scenario.onActivity { answerPicker(it, *Array(4) { "draft$it.txt" to "Old draft".toByteArray() }) }
            awaitText("draft3.txt")
            compose.onNodeWithContentDescription("Attach a file").assertIsNotEnabled()
            repeat(4) { compose.onAllNodes(hasContentDescription("Remove attachment")).onLast().performClick() }
            compose.onNodeWithText("draft0.txt").assertDoesNotExist()
            compose.onNode(hasSetTextAction()).performTextInput("notes for the trip")
            compose.onNodeWithText("Process").performClick()
            awaitText("Copy the result")
            compose.onNode(hasText("pass 1: notes for the trip", substring = true)).assertExists()
            val payload = synchronized(backend.state) { backend.state.generations.values.single().payload }
            assertEquals("notes.txt", ((payload["files"] as JsonArray).single() as JsonObject)["name"]!!.jsonPrimitive.content)
            compose.onNodeWithText("Copy the result").performClick()
            awaitText("Copied")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitText("Process")
            compose.waitForIdle()
            compose.onNodeWithText("Copy the result").assertDoesNotExist()
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Rewrite a text")
            compose.onNodeWithText("Rewrite a text").performClick()
            awaitText("Tone")
            // A filled mega scenario opens its result on the result route; Back returns to it.
            compose.onNodeWithText("Formal").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("my draft")
            compose.onNodeWithText("Go").performClick()
            awaitText("Rewrite a text: my draft")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitText("Tone")
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Blog post")
            // A run that the project resumed when it opened again, then left, shows its result
            // when the project opens once more, though the result came while it was closed.
            compose.onNodeWithText("Blog post").performClick()
            awaitText("Process")
            compose.onNode(hasSetTextAction()).performTextInput("a longer text")
            compose.onNodeWithText("Process").performClick()
            compose.awaitScreen { synchronized(backend.state) { backend.state.generations.size == 3 } }
            val run = synchronized(backend.state) { backend.state.generations.values.last().also { it.status = "running" } }
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Blog post")
            compose.onNodeWithText("Blog post").performClick()
            // The run resumes: Process turns into its progress (shown only briefly, if at all, before).
            compose.awaitScreen { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText("Blog post")
            synchronized(backend.state) { run.status = "completed" }
            val polled = System.currentTimeMillis() + 4_000
            compose.awaitScreen { System.currentTimeMillis() > polled }
            compose.onNodeWithText("Blog post").performClick()
            awaitText("Copy the result")
            compose.onNode(hasText("a longer text", substring = true) and !hasSetTextAction()).assertExists()
            // Back on the project, its field keeps the processed text, as after a run of its own.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitText("Process")
            compose.onNode(hasSetTextAction() and hasText("a longer text")).assertExists()
        }
    }

    @Test
    @Config(instrumentedPackages = ["app.quanevel.quanevel.recreated"], qualifiers = "w360dp-h2000dp")
    fun aRecreatedProjectScreenKeepsItsRunAndItsError() {
        val component = signIn()
        runBlocking { (component.templateRepositoryProvider.get() as TemplateRepository).createProjectFromTemplate(1, "personal") }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            awaitText("Ask anything")
            clickLabelled("Menu")
            awaitText("Scenarios")
            compose.onNodeWithText("Scenarios").performClick()
            awaitText("Blog post")
            compose.onNodeWithText("Blog post").performClick()
            awaitText("Process")
            // Processed with the network down, the run waits to start again; the screen is
            // recreated (a rotation) meanwhile, and the run goes on once the network is back.
            compose.onNode(hasSetTextAction()).performTextInput("rotated text")
            val port = backend.port
            backend.stop()
            compose.onNodeWithText("Process").performClick()
            val failed = System.currentTimeMillis() + 500
            compose.awaitScreen { System.currentTimeMillis() > failed }
            scenario.recreate()
            backend.start(port)
            awaitText("Copy the result")
            compose.onNode(hasText("pass 1: rotated text", substring = true)).assertExists()
            // A run that fails shows its error, which stays as the screen is recreated.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitText("Process")
            compose.onNodeWithText("Process").performClick()
            compose.awaitScreen { synchronized(backend.state) { backend.state.generations.size == 2 } }
            synchronized(backend.state) { backend.state.generations.values.last().status = "failed" }
            awaitText("Generation failed")
            scenario.recreate()
            val settled = System.currentTimeMillis() + 1_500
            compose.awaitScreen { System.currentTimeMillis() > settled }
            awaitText("Generation failed")
            compose.onNode(hasSetTextAction() and hasText("rotated text")).assertExists()
        }
    }
}
