package app.scenario.ui

import app.quanevel.testing.StandInScreenTest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.auth.ProjectViewModel
import app.auth.ScenarioViewModel
import app.model.AttachedFile
import app.model.Project
import app.quanevel.quanevel.ApplicationTheme
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.scenario.ui"])
class ProcessedResultTest : StandInScreenTest() {
    @Test
    fun aProjectsScenarioProcessesTextWithAnAttachmentAndShowsTheResult() {
        val project = runBlocking {
            app.signIn()
            (app.templateRepository.createProjectFromTemplate(1, "personal") as result.Success<Project>).data
        }
        // As ComponentProvider builds view models 5 and 7; the route's view model holds the opened project.
        val projects = app.kept(
            ProjectViewModel(
                app.projectRepository, app.generationRepository, app.templateRepository, app.workspaceRepository,
                app.userPreferences, app.activeStreamManager,
            ),
        )
        val scenario = app.kept(ScenarioViewModel(app.projectRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager))
        app.await(projects.uiStateView) { it.projects.isNotEmpty() }
        projects.openProject(project.id)
        app.await(projects.dialogStateView) { it.project != null }
        scenario.loadProject(project.id)
        app.await(scenario.uiState) { it.project != null }
        scenario.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "U29tZSBub3Rlcw=="))
        scenario.updateInput("notes for the trip")
        scenario.processText()
        app.await(projects.dialogStateView) { it.result != null }

        var closed = 0
        compose.setContent { ApplicationTheme { AboutRoute({ closed++ }, projects, {}) } }
        val text = "Project ${project.id}, pass 1: notes for the trip"
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        }
        compose.onNodeWithText("Blog post").assertExists()
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        assertEquals("notes.txt", ((payload["files"] as JsonArray)[0] as JsonObject)["name"]!!.jsonPrimitive.content)

        // Leaving clears the result, so the route does not show it again.
        compose.onNodeWithText("Copy the result").performClick()
        compose.onNodeWithText("Copied").assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertEquals(1, closed)
        assertNull(projects.dialogStateView.value.result)
    }
}
