package app.scenarios.ui

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import android.app.Application
import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.auth.ProjectViewModel
import app.auth.ScenarioViewModel
import app.model.ProjectId
import app.chat.stream2.ScenarioProcessing
import app.model.Project
import app.model.ProcessTextResult
import app.scenario.ui.AboutRoute
import kotlinx.coroutines.flow.update
import app.quanevel.quanevel.ApplicationTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shared.ProcessScreen

@RunWith(RobolectricTestRunner::class)
// A tall screen, so the whole list is composed.
@Config(application = Application::class, instrumentedPackages = ["app.scenarios.ui"], qualifiers = "w360dp-h2000dp")
class ProjectScreenTest : StandInScreenTest() {
    /**
     * Records, in click order, the names of projects opened through the first callback and the
     * slugs of mega scenarios opened through the second.
     */
    private val opened = mutableListOf<String>()
    /**
     * This is used only to print the view model's state when a wait times out, and it is null
     * until showScreen runs.
     */
    private var vm: ProjectViewModel? = null
    /**
     * Setting this false removes ProjectScreen from the composition, and setting it true composes
     * it again over the same view model.
     */
    private val screenShown = mutableStateOf(true)

    /** Signs in with projects made from the templates [templateIds] and shows the screen. */
    private fun showScreen(vararg templateIds: Int): ProjectViewModel {
        // The projects are created on the server before the screen is composed, and any failure
        // result is ignored here.
        runBlocking {
            app.signIn()
            for (id in templateIds) app.templateRepository.createProjectFromTemplate(id, "personal")
        }
        val viewModel = projectViewModel()
        compose.setContent {
            ApplicationTheme {
                if (screenShown.value) ProjectScreen({ project: Project -> opened += project.name }, { entry -> opened += entry.slug }, {}, viewModel)
            }
        }
        vm = viewModel
        return viewModel
    }

    // As ComponentProvider.createViewModel(5) builds it.
    private fun projectViewModel() = app.kept(
        ProjectViewModel(
            app.projectRepository, app.generationRepository, app.templateRepository, app.workspaceRepository,
            app.userPreferences, app.activeStreamManager,
        ),
    )

    /** Shows the scenario screen of [projectId] on its own view model, in the whole window as the navigation host gives it. */
    private fun showProcessScreen(projectId: Int): ScenarioViewModel {
        // Kept in the app's store, so stop clears this view model as well.
        val viewModel = app.kept(ScenarioViewModel(app.projectRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager, app.userPreferences))
        // propagateMinConstraints hands the full window size down as minimum constraints, so the
        // screen fills the window; the inset checks rely on this.
        compose.setContent { ApplicationTheme { Box(Modifier.fillMaxSize(), propagateMinConstraints = true) { ProcessScreen(projectId, {}, {}, viewModel) } } }
        return viewModel
    }

    /** Runs the main looper and the screen until [done] holds. */
    /** Signs in and makes a project from the bank's first template. */
    private fun signedInProject() = runBlocking {
        // Template 1 is "Blog post", and the cast throws if the creation fails.
        app.signIn()
        (app.templateRepository.createProjectFromTemplate(1, "personal") as result.Success).data
    }

    /**
     * On a timeout, the failure message prints the semantics tree and the list view model's state.
     */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen({ "timed out: " + compose.onRoot().printToString() + " " + vm?.uiStateView?.value }, done)

    /**
     * True when any node in the merged tree has exactly this text.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Reads the server's project names through the repository, blocking the test thread; it does
     * not read them from the screen.
     */
    private fun serverProjects() = runBlocking { app.projectRepository.getProjects("personal") }
        .let { (it as result.Success).data.map(Project::name) }

    @Test
    fun theListShowsTheServersProjectsFiltersByTabCategoryAndSearchAndDeletesOne() {
        // Blog post twice, as when added again from another device: the list shows it once.
        showScreen(1, 3, 1)
        // Templates 1 and 3 are "Blog post" and "Translation".
        awaitScreen { shown("Blog post") && shown("Translation") }
        // The mega scenarios lead the list, and open by their slug.
        compose.onNodeWithText("Write a text").performClick()
        // The mega scenario is reported by its slug through the second callback.
        assertEquals(listOf("create-new-text"), opened)
        compose.onNodeWithText("Blog post").performClick()
        assertEquals("Blog post", opened.last())
        // Template 2, "Summary", was not added, so the first tab leaves it out.
        assertEquals(false, shown("Summary"))

        // The bank tab lists the templates, the one not added among them.
        compose.onNodeWithText("Bank").performClick()
        awaitScreen { shown("Summary") }
        compose.onNodeWithText("Bank").assertIsSelected()
        compose.onNodeWithText("My scenarios").assertIsNotSelected()
        // Its chips name the templates' categories, and one keeps that category's templates.
        compose.onNodeWithText("Editorial").assertExists()
        compose.onNodeWithText("SMM").performClick()
        // The SMM chip hides Summary, so Summary is not in that category.
        awaitScreen { !shown("Summary") }
        compose.onNodeWithText("SMM").assertIsSelected()
        compose.onNodeWithText("All").assertIsNotSelected()
        compose.onNodeWithText("All").performClick()
        awaitScreen { shown("Summary") }
        compose.onNodeWithText("My scenarios").performClick()
        awaitScreen { !shown("Summary") }

        // The search keeps the matching projects only.
        compose.onNodeWithContentDescription("Search").performClick()
        // "russian" keeps Translation only and also hides the mega scenarios.
        compose.onNode(hasSetTextAction()).performTextInput("russian")
        awaitScreen { !shown("Blog post") }
        compose.onNodeWithText("Translation").assertExists()
        compose.onNodeWithText("Write a text").assertDoesNotExist()
        // A second tap on Search closes the search, and the full list comes back.
        compose.onNodeWithContentDescription("Search").performClick()
        awaitScreen { shown("Blog post") }

        // A swipe asks first; confirming deletes the template's projects on the server and from the list.
        compose.onNodeWithText("Blog post").performTouchInput { swipeLeft() }
        awaitScreen { shown("Delete the scenario?") }
        compose.onNodeWithText("OK").performClick()
        awaitScreen { !shown("Blog post") }
        // Both "Blog post" projects are gone from the server, not just the one row.
        assertEquals(listOf("Translation"), serverProjects())
    }

    @Test
    fun aTemplateOfTheBankCreatesAProjectAndRemovesIt() {
        showScreen()
        // No templates were passed, so the user starts with no projects.
        awaitScreen { shown("You have no scenarios yet") }
        compose.onNodeWithText("Open the bank").performClick()
        awaitScreen { shown("Summary") }
        // Index 1 is the second template in the bank's order, Summary.
        compose.onAllNodes(hasContentDescription("Add to my scenarios"))[1].performClick()

        // The project made from the template is on the server and in the first tab.
        awaitScreen { compose.onAllNodes(hasContentDescription("Remove from my scenarios")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Summary"), serverProjects())
        compose.onNodeWithText("My scenarios").performClick()
        awaitScreen { shown("Summary") && !shown("You have no scenarios yet") }

        // Removed in the bank again, its project goes.
        compose.onNodeWithText("Bank").performClick()
        awaitScreen { compose.onAllNodes(hasContentDescription("Remove from my scenarios")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Remove from my scenarios").performClick()
        // Each check in the loop asks the server again, so the wait ends only once the deletion
        // has reached it.
        awaitScreen { serverProjects() == emptyList<String>() }
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyStateAndKeepsItsBar() {
        showScreen(1)
        compose.onNodeWithText("Bank").performClick()
        awaitScreen { shown("Translation") }
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("no such scenario")
        awaitScreen { shown("Nothing found") }
        compose.onNodeWithText("Translation").assertDoesNotExist()

        // Back from another section of the chat, the query still filters, and its bar shows it.
        screenShown.value = false
        // The idle wait lets the screen really leave the composition before it is shown again.
        compose.waitForIdle()
        screenShown.value = true
        awaitScreen { shown("Nothing found") }
        // The query outlives the screen's removal, so it is not held only in the screen's
        // remembered state.
        compose.onNode(hasSetTextAction()).assertTextContains("no such scenario")
    }

    @Test
    fun aRunInProgressTakesNoInputAndAfterItFailsProcessRunsAgain() {
        val project = signedInProject()
        // The stream manager's state is set directly before the screen shows, so the screen opens
        // as if this project were mid-run.
        app.activeStreamManager._state.value = ScenarioProcessing(ProjectId(project.id), insufficientFunds = false)
        showProcessScreen(project.id)
        awaitScreen { shown("Blog post") }
        // The field shows, but it takes no text until the run ends.
        compose.onNode(hasText("Text for the scenario")).assertIsNotEnabled()
        // Process spins while the run goes.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)).assertExists()

        // Its error shows in a banner that leaves the screen's controls free to use.
        app.activeStreamManager._state.value = ScenarioProcessing(ProjectId(project.id), error = "Generation failed", insufficientFunds = false)
        awaitScreen { shown("Generation failed") }
        compose.onNode(hasSetTextAction()).performTextInput("Some text")
        compose.onNodeWithText("Process").performClick()
        // A single generation on the server shows that Process sent one request after the failure.
        awaitScreen { synchronized(app.backend.state) { app.backend.state.generations.size } == 1 }
    }

    @Test
    fun processWaitsForAPickedFileWhileItIsRead() {
        val project = signedInProject()
        showProcessScreen(project.id)
        awaitScreen { shown("Blog post") }
        compose.onNode(hasSetTextAction()).performTextInput("my notes")
        // A 500 ms read keeps the file unread for a while, so Process must still be off right
        // after the pick.
        pick("Documents", "notes.txt" to "Some notes".toByteArray(), readDelayMs = 500)
        compose.onNodeWithText("Process").assertIsNotEnabled()
        awaitScreen { shown("notes.txt") }
        awaitEnabled("Process")
        compose.onNodeWithText("Process").performClick()

        awaitScreen { synchronized(app.backend.state) { app.backend.state.generations.size } == 1 }
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        // The generation's payload lists exactly one file, with the picked file's name.
        assertEquals("notes.txt", ((payload["files"] as JsonArray).single() as JsonObject)["name"]!!.jsonPrimitive.content)
    }

    @Test
    fun processIsOffWhileTheProjectIsNotLoaded() {
        runBlocking { app.signIn() }
        // The user has no projects, so id 42 cannot load.
        showProcessScreen(42)
        awaitScreen { shown("Project not found") }
        compose.onNode(hasSetTextAction()).performTextInput("Some text")
        // Typed text alone does not enable Process while no project is loaded.
        compose.onNodeWithText("Process").assertIsNotEnabled()
    }

    @Test
    fun aResultShowsItsMarkdownItsWarningAndItsNotesHeadingsWithoutTheMarkers() {
        runBlocking { app.signIn() }
        val viewModel = projectViewModel()
        val markdown = "The **text**:\n\n```\nline one\nline two\n```"
        // The result is set in the dialog state without a run; in this positional call, the first
        // argument is the markdown, the fourth the warning and the seventh the notes.
        viewModel.dialogState.update { it.copy(result = ProcessTextResult(markdown, null, null, "The text was cut.", null, null, "## What changed ##\nThe tone is **formal**.")) }
        compose.setContent { ApplicationTheme { AboutRoute({}, viewModel, {}) } }
        // The markdown is drawn without its markers; a code block keeps its lines.
        awaitScreen { shown("The text:\n\nline one\nline two") && shown("The text was cut.") }
        assertFalse(shown("**"))
        compose.onNodeWithText("Notes on the result").performClick()
        // A heading between hash marks is shown in upper case without them.
        awaitScreen { shown("WHAT CHANGED") && shown("The tone is formal.") }
        assertFalse(shown("**"))
        // Copy takes the result's text as it came.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Copy the result").performClick()
        // The clipboard gets the raw markdown, markers included.
        assertEquals(markdown, app.context.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text)
    }

    @Test
    fun anAddedTemplateOfTheBankOpensItsProject() {
        showScreen(3)
        compose.onNodeWithText("Bank").performClick()
        awaitScreen { shown("Translation") }
        compose.onNodeWithText("Translation").performClick()
        // Tapping an added template in the bank opens its project through the first callback.
        assertEquals(listOf("Translation"), opened)
    }

    @Test
    fun aFileWithoutTextIsEnoughToProcess() {
        val project = signedInProject()
        showProcessScreen(project.id)
        awaitScreen { shown("Blog post") }
        // With neither text nor a file, Process starts off.
        compose.onNodeWithText("Process").assertIsNotEnabled()
        pick("Documents", "notes.txt" to "Some notes".toByteArray())
        awaitScreen { shown("notes.txt") }
        awaitEnabled("Process")
    }

    @Test
    fun theSystemBarsAndTheKeyboardLeaveBackDetailsAndProcessInReach() {
        val project = signedInProject()
        showProcessScreen(project.id)
        awaitScreen { shown("Blog post") }
        // This gives the window 100 px status and navigation bars and an open 900 px keyboard.
        systemBarsAndKeyboard()

        assertClearOfTheBars(compose.onNodeWithContentDescription("Back"), compose.onNodeWithText("Process"))
        val back = compose.onNodeWithContentDescription("Back").fetchSemanticsNode().boundsInRoot
        val details = compose.onNodeWithContentDescription("Details").fetchSemanticsNode().boundsInRoot
        // The two bounds overlapping vertically means Details sits on the same row as Back.
        assertTrue("Details at $details, off Back's row at $back", details.top < back.bottom && details.bottom > back.top)
    }
}
