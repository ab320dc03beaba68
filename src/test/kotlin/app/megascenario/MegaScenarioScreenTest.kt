/*
 * Tests MegaScenarioScreen and the form it renders for a scenario opened by slug, after signing in
 * on the StandInScreenTest app. showScreen swaps to HelpRoute once the screen's processed callback
 * fires, with the same view model, so one test can follow a submission to its result. Tests drive
 * pills, the toggle, the text fields and file picks. They then check what is shown, the view
 * model's uiState, and the generations in app.backend.state, which are read while synchronized on
 * that object. Fields are located by set-text action and indexed in form order.
 */
package app.megascenario

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import app.auth.MegaScenarioUiState
import app.auth.MegaScenarioViewModel
import app.model.Files
import app.model.MegaScenario
import app.model.ScenarioDocument
import app.model.Title
import app.quanevel.quanevel.ApplicationTheme
import app.scenario.ui.HelpRoute
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, and a tall screen so the whole form is composed.
@Config(application = Application::class, instrumentedPackages = ["app.megascenario"], qualifiers = "w360dp-h2400dp")
class MegaScenarioScreenTest : StandInScreenTest() {
    // As ComponentProvider.createViewModel(3) builds it.
    private val viewModel by lazy {
        // The lazy view model is built on first use and kept, so the form and HelpRoute share one
        // instance.
        app.kept(
            MegaScenarioViewModel(
                app.megaScenarioRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager,
            ),
        )
    }

    /** Signs in and shows the form of [slug], then the result route once it is processed. */
    private fun showScreen(slug: String) {
        // runBlocking is needed because signIn suspends and the test methods do not.
        runBlocking { app.signIn() }
        compose.setContent {
            // processed lives in the composition. The third lambda given to MegaScenarioScreen
            // sets it, and the next recomposition then shows HelpRoute in place of the form.
            var processed by mutableStateOf(false)
            ApplicationTheme {
                if (processed) {
                    HelpRoute({}, viewModel, {})
                } else {
                    MegaScenarioScreen(slug, {}, { processed = true }, viewModel)
                }
            }
        }
    }

    /** Runs the main looper and the screen until [done] holds. */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen({ "timed out: " + compose.onRoot().printToString() }, done)

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aMegaScenarioOpensBySlugAndShowsItsBlocks() {
        showScreen("rewrite-text")
        // Once "Tone" is shown, the scenario's blocks have loaded.
        awaitScreen { shown("Tone") }
        // Title, pills, toggle, files and prompt, in the document's order.
        for (text in listOf("Paste a text", "How it should sound", "Neutral", "Formal", "Your own", "Search the web", "PDF, DOCX, TXT", "Your text", "Go")) {
            compose.onNodeWithText(text).assertExists()
        }
        compose.onNode(isToggleable()).assertExists()
        // The view model holds the scenario loaded for the slug.
        assertEquals("rewrite-text", viewModel.uiState.value.scenario!!.slug)
        // A moment after the form shows, its prompt takes the focus.
        compose.mainClock.advanceTimeBy(500)
        // The clock is advanced by hand past the focus delay before waiting for a focused text
        // field.
        awaitScreen { compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFilledFormIsProcessedAndTheResultShows() {
        showScreen("rewrite-text")
        awaitScreen { shown("Tone") }
        compose.onNodeWithText("Your own").performClick()
        // The chosen option asks for its own text, in a second field above the prompt.
        awaitScreen { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        // Index 0 is the option's own field, which sits above the prompt at index 1.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("cheerful")
        compose.onNode(isToggleable()).performClick()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("my draft")
        // Go waits for the picked file while it is read.
        pick("Documents", "notes.txt" to "Some notes".toByteArray(), readDelayMs = 500)
        // Go is disabled while the picked file is still being read.
        compose.onNodeWithText("Go").assertIsNotEnabled()
        awaitScreen { shown("notes.txt") }
        awaitEnabled("Go")
        compose.onNodeWithText("Go").performClick()

        awaitScreen { shown("Rewrite a text: my draft") }
        // single() requires exactly one generation to have been sent. Its payload carries "own"
        // for the tone choice, the custom text, the toggle and the file name.
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        assertEquals("own", (payload["selections"] as JsonObject)["tone"]!!.jsonPrimitive.content)
        assertEquals("cheerful", (payload["custom_inputs"] as JsonObject)["tone"]!!.jsonPrimitive.content)
        // The toggle is compared through the JSON primitive's content, which is "true".
        assertEquals("true", (payload["toggles"] as JsonObject)["web"]!!.jsonPrimitive.content)
        assertEquals("notes.txt", ((payload["files"] as JsonArray)[0] as JsonObject)["name"]!!.jsonPrimitive.content)
    }

    @Test
    fun theFilesBlockKeepsTheAttachmentLimits() {
        showScreen("rewrite-text")
        awaitScreen { shown("Tone") }
        // A file over 10 MB is refused, and six picked at once attach five, each time saying why.
        pick("Documents", "big.pdf" to ByteArray(10_485_761))
        awaitScreen { shown("The file is larger than 10 MB") }
        // OK dismisses the dialog before the next pick.
        compose.onNodeWithText("OK").performClick()
        pick("Documents", *Array(6) { "part$it.txt" to "Part".toByteArray() })
        awaitScreen { shown("At most 5 files can be attached") }
        compose.onNodeWithText("OK").performClick()
        // Of the six files picked together, part0 to part4 are kept in pick order and the sixth is
        // refused.
        assertEquals((0..4).map { "part$it.txt" }, viewModel.uiState.value.attachedFiles.map { it.name })
        // With five files attached, the attach button is disabled.
        compose.onNodeWithContentDescription("Attach a file").assertIsNotEnabled()
    }

    @Test
    fun anEmptyRequiredFieldIsRefused() {
        showScreen("rewrite-text")
        awaitScreen { shown("Go") }
        // No text and no file: the prompt is missing.
        compose.onNodeWithText("Go").performClick()
        // The checks run in form order, so the missing prompt is reported first.
        awaitScreen { shown("Enter a text or attach a file") }
        // With a text, the pills block without a choice is the next refusal.
        compose.onNode(hasSetTextAction()).performTextInput("my draft")
        compose.onNodeWithText("Go").performClick()
        awaitScreen { shown("Choose an option") }
        // Neither refusal sent a generation or left the view model processing.
        assertTrue(synchronized(app.backend.state) { app.backend.state.generations.isEmpty() })
        assertEquals(false, viewModel.uiState.value.isProcessing)
    }

    @Test
    fun aBlockOfAnUnknownKindShowsAsUnsupported() {
        // This slug's document holds a block the form cannot render, yet the form still reaches
        // Go.
        showScreen("translate-into-russian")
        awaitScreen { shown("Go") }
        compose.onNodeWithText("This part of the scenario is not supported by this version of the app").assertExists()
    }

    @Test
    fun aDocumentWithoutAPromptStillHasItsButton() {
        // The document is built inline with only a title and a files block and no prompt.
        // MegaScenarioForm is then rendered directly from a fixed state, so no loading takes
        // place.
        val document = ScenarioDocument("Check a file", null, arrayListOf(Title("title"), Files("files", "Files", null)))
        val state = MegaScenarioUiState(isLoading = false, scenario = MegaScenario(1, "Check", "check", null, document))
        compose.setContent { ApplicationTheme { MegaScenarioForm(state, viewModel) } }
        awaitScreen { shown("Files") }
        // Without a prompt block, the button is labelled Process and is enabled from the start.
        compose.onNodeWithText("Process").assertIsEnabled()
    }

    @Test
    fun theChosenPillAndTheToggleShowTheirState() {
        showScreen("rewrite-text")
        awaitScreen { shown("Tone") }
        compose.onNodeWithText("Formal").performClick()
        // Clicking a pill marks it selected and leaves the other pill unselected.
        compose.onNodeWithText("Formal").assertIsSelected()
        compose.onNodeWithText("Neutral").assertIsNotSelected()
        // The toggle turns on, and off again.
        val toggle = compose.onNode(isToggleable())
        toggle.assertIsOff()
        toggle.performClick()
        toggle.assertIsOn()
        toggle.performClick()
        toggle.assertIsOff()
    }
}
