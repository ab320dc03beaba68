/*
 * Drives the chat screen under Robolectric to check that a role or style chosen in its settings
 * sheet reaches the body of the streaming request, and that a refused save or delete is shown to
 * the user. The lazy view model replaces app.chatRepository with one built on an OkHttp client
 * whose interceptor copies the body of each request to a path ending in /chat/stream into
 * streamBodies. That replacement happens the first time setContent touches viewModel, before any
 * message is sent. Each test starts through openTheChatSettings or fillANewRoleInTheChatSettings,
 * which sign in, show the screen and wait for state before tapping. Assertions read the captured
 * JSON, the view model's state or the backend's persona map under its lock.
 */
package app.chat

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.auth.ChatViewModel
import app.chat.stream.ChatApiClient
import app.chat.stream2.StreamState
import app.quanevel.quanevel.ApplicationTheme
import app.quanevel.quanevel.data.remote.api.ChatApi
import app.quanevel.repository.ChatRepositoryImpl
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.chat.persona"])
class ChatPersonaTest : StandInScreenTest() {
    // The bodies of the stream requests on their way to the stand-in.
    private val streamBodies = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Built on first use. The repository is swapped before ChatViewModel is made so that its
     * stream calls go through the capturing client; the other repositories are app's own.
     */
    private val viewModel by lazy {
        // newBuilder keeps the settings and interceptors of the app's client and appends this one,
        // so requests still go where they went before.
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // Only stream calls are captured. Other requests, such as persona saves, leave
            // streamBodies alone, which keeps the later check for exactly one body valid.
            if (request.url.encodedPath.endsWith("/chat/stream")) {
                // The body is written into an okio Buffer and read back as UTF-8 text. The !!
                // expects every stream request to carry a body, and the request is still passed on
                // unchanged below.
                streamBodies += Buffer().also { request.body!!.writeTo(it) }.readUtf8()
            }
            chain.proceed(request)
        }.build()
        app.chatRepository = ChatRepositoryImpl(
            app.database.sessionDao(), app.database.messageDao(), app.database.fileContextDao(),
            app.retrofit.create(ChatApi::class.java), ChatApiClient(client, app.json), app.authRepository,
        )
        app.kept(ChatViewModel(app.context, app.chatRepository, app.authRepository, app.workspaceRepository, app.userPreferences, app.activeStreamManager))
    }

    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    /**
     * Fetches nodes without asserting, so inside awaitScreen conditions it yields false rather
     * than failing when no text matches. Substring matching lets partial text count.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Signs in, shows the chat and opens its settings once its roles and styles have loaded. */
    private fun openTheChatSettings() {
        runBlocking { app.signIn() }
        compose.setContent { ApplicationTheme { ChatScreen({}, {}, {}, viewModel) } }
        // Waits for roles and styles as well as the session, because the Role and Style lists in
        // the sheet are built from them and earlier taps would find no entries.
        awaitScreen { viewModel.uiState.value.currentSession != null && viewModel.uiState.value.roles.isNotEmpty() && viewModel.uiState.value.styles.isNotEmpty() }
        compose.onNodeWithContentDescription("Chat settings").performClick()
    }

    /** Fills the editor of a new role through the chat settings. */
    private fun fillANewRoleInTheChatSettings() {
        openTheChatSettings()
        compose.onNodeWithText("Role").performClick()
        compose.onNodeWithText("Create a role").performClick()
        // Role name appears only once the editor is open, so the fields below exist.
        awaitScreen { shown("Role name") }
        // The editor's name and prompt fields come after the chat's own input.
        val fields = compose.onAllNodes(hasSetTextAction())
        // Fields are taken by position from the end. With three fields in all, count - 2 is 1 for
        // the name and count - 1 is 2 for the prompt.
        val count = fields.fetchSemanticsNodes().size
        fields[count - 2].performTextInput("Sea captain")
        fields[count - 1].performTextInput("Talk like a sea captain.")
    }

    @Test
    fun aRoleCreatedInTheChatSettingsReachesTheStreamRequest() {
        fillANewRoleInTheChatSettings()
        compose.onNodeWithText("Save").performClick()
        // The new role listed beside Create a role shows that the editor has closed back to the
        // role list.
        awaitScreen { shown("Sea captain") && shown("Create a role") }
        // Read under the lock of the backend state. single fails the test if the save made no role
        // named Sea captain, or more than one.
        val id = synchronized(app.backend.state) { app.backend.state.personas.values.single { it.name == "Sea captain" }.id }
        compose.onNodeWithText("Sea captain").performClick()
        // Choosing the role returns to the settings sheet, which the Web search row confirms. Back
        // then closes the sheet so the chat input is the only text field.
        awaitScreen { shown("Sea captain") && shown("Web search") }
        compose.onNodeWithContentDescription("Back").performClick()
        awaitScreen { !shown("Web search") }

        compose.onNode(hasSetTextAction()).performTextInput("Ahoy")
        compose.onNodeWithContentDescription("Send").performClick()
        // Waiting for Idle as well as the reply ensures the stream has fully ended before
        // streamBodies is counted.
        awaitScreen { shown("Stand-in reply from sonnet to \"Ahoy\"") && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        assertEquals(1, streamBodies.size)
        // A custom role is sent as custom- followed by its backend id, for example custom-7 for id
        // 7. The body is the failure message, so a mismatch shows the JSON that was sent.
        assertTrue(streamBodies[0], "\"chat_role_slug\":\"custom-$id\"" in streamBodies[0])

        // "No role" goes back to the default.
        compose.onNodeWithContentDescription("Chat settings").performClick()
        compose.onNodeWithText("Role").performClick()
        compose.onNodeWithText("No role").performClick()
        // Checked in state: No role sets the slug to default.
        awaitScreen { viewModel.uiState.value.chatRoleSlug == "default" }

        // The user's own role opens in the editor again, and its save changes it on the server.
        compose.onNodeWithText("Role").performClick()
        compose.onNodeWithContentDescription("Edit role").performClick()
        awaitScreen { shown("Talk like a sea captain.") }
        // The node that is both editable and shows the prompt is the editor's prompt field. The
        // expected result below shows the typed text lands before the existing prompt.
        compose.onNode(hasText("Talk like a sea captain.") and hasSetTextAction()).performTextInput("Arr! ")
        compose.onNodeWithText("Save").performClick()
        // Passes only once the backend persona under the same id holds the edited prompt, which
        // shows that the save updated the role rather than adding another.
        awaitScreen { synchronized(app.backend.state) { app.backend.state.personas[id]!!.instructions } == "Arr! Talk like a sea captain." }
    }

    @Test
    fun aRefusedSaveIsShownInTheEditorWhichStaysOpen() {
        fillANewRoleInTheChatSettings()
        // Signed out meanwhile, the save is refused: the editor stays open and shows why.
        app.firebaseAuth.signOut()
        compose.onNodeWithText("Save").performClick()
        // After sign-out the save is refused with Not authenticated. Save still existing shows the
        // editor did not close.
        awaitScreen { shown("Not authenticated") }
        compose.onNodeWithText("Save").assertExists()
        // The refused role must not appear in the view model's list, checked by its localized
        // name.
        assertTrue(viewModel.uiState.value.roles.none { it.localizedName == "Sea captain" })
    }

    @Test
    fun aRefusedDeleteOnTheRoleListIsShownAndTheRoleStays() {
        fillANewRoleInTheChatSettings()
        compose.onNodeWithText("Save").performClick()
        awaitScreen { shown("Sea captain") && shown("Create a role") }
        app.firebaseAuth.signOut()
        // Targets the clickable node inside the Sea captain row. Signed out, this action is
        // refused.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Sea captain"))).performClick()
        // Robolectric's ShadowToast gives the text of the most recent toast, which is where this
        // refusal is reported.
        awaitScreen { ShadowToast.getTextOfLatestToast() == "Not authenticated" }
        assertTrue(shown("Sea captain"))
    }

    @Test
    fun briefAnswersAndAStyleChosenInTheChatSettingsReachTheStreamRequest() {
        openTheChatSettings()
        // Brief answers switches on at once. Style opens its list, and Concise picks from it and
        // returns to the sheet.
        compose.onNodeWithText("Brief answers").performClick()
        compose.onNodeWithText("Style").performClick()
        compose.onNodeWithText("Concise").performClick()
        // Waits for the sheet to be back and for both choices to be in state before checking how
        // they are drawn.
        awaitScreen { shown("Web search") && viewModel.uiState.value.chatStyleSlug == "concise" && viewModel.uiState.value.chatBriefMode }
        // The switches show what is on, and the style list marks the chosen one.
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("Brief answers"))).assertIsOn()
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("Web search"))).assertIsOff()
        compose.onNodeWithText("Style").performClick()
        // Requiring the Selected key restricts the match to the list entries, so other nodes
        // showing the same words are left out.
        compose.onNode(hasText("Concise") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)).assertIsSelected()
        compose.onNode(hasText("No style") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)).assertIsNotSelected()
        // A second tap on Concise closes the list with the style still chosen, as the stream body
        // check below confirms.
        compose.onNodeWithText("Concise").performClick()
        awaitScreen { shown("Web search") }
        compose.onNodeWithContentDescription("Back").performClick()
        awaitScreen { !shown("Web search") }

        compose.onNode(hasSetTextAction()).performTextInput("Ahoy")
        compose.onNodeWithContentDescription("Send").performClick()
        awaitScreen { shown("Stand-in reply from sonnet to \"Ahoy\"") && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        // Slug and flag are matched as raw JSON fragments, so the expected text assumes no space
        // after the colon.
        assertTrue(streamBodies[0], "\"chat_style_slug\":\"concise\"" in streamBodies[0])
        assertTrue(streamBodies[0], "\"brief_mode\":true" in streamBodies[0])
    }
}
