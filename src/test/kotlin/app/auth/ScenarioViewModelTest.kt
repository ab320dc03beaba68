/*
 * Exercises ScenarioViewModel, which loads one project by id and processes text and files in it,
 * against the app's repositories and a local backend. Helpers create a project from template 1 and
 * run the load-and-process sequence until processing ends. Another helper opens the project in a
 * ProjectViewModel first, so that its pending-run check has finished before a run starts. Some
 * tests write ScenarioProcessing values straight into the shared activeStreamManager state to act
 * as a run that ProjectViewModel resumed, and check that the screen follows it. Request payloads
 * are read back from the backend's recorded generation.
 */
package app.auth

import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import app.model.AttachedFile
import android.app.Application
import app.chat.stream2.ScenarioProcessing
import app.model.Project
import app.model.ProjectId
import app.model.Workspace
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScenarioViewModelTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    // As ComponentProvider.createViewModel(7) builds it.
    private fun viewModel() = app.kept(ScenarioViewModel(app.projectRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager, app.userPreferences))

    /** Loads the project [id] and processes a text in it, until the run ends. */
    private fun ScenarioViewModel.processed(id: Int) = run {
        loadProject(id)
        app.await(uiState) { it.project != null }
        updateInput("text")
        processText()
        app.await(uiState) { !it.isProcessing }
    }

    /**
     * Signs in and makes a personal project from template 1, which these tests see under the name
     * "Blog post".
     */
    private fun newProject(): Project = runBlocking {
        app.signIn()
        (app.templateRepository.createProjectFromTemplate(1, "personal") as Success).data
    }

    /** Opens [project] in the shared projects view model (ComponentProvider's 5), as the route does. */
    private fun openInProjects(project: Project): ProjectViewModel {
        val projects = app.kept(
            ProjectViewModel(
                app.projectRepository, app.generationRepository, app.templateRepository, app.workspaceRepository,
                app.userPreferences, app.activeStreamManager,
            ),
        )
        // Waits for the project list first, then opens the project and waits until the dialog
        // holds it.
        app.await(projects.uiStateView) { it.projects.isNotEmpty() }
        projects.openProject(project.id)
        app.await(projects.dialogStateView) { it.project != null }
        // Its check for a pending run ends as the project leaves the busy set; a run started
        // before that is taken for a pending one.
        app.await(projects.uiStateView) { project.id !in it.busyTemplateIds }
        return projects
    }

    @Test
    fun aCompanyProjectLoadsAndItsTextIsProcessedThereWithTheStoredWebSearchChoice() {
        val (project, workspace) = runBlocking {
            app.signIn()
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
            // The web search choice is stored in preferences before the view model exists, and the
            // run picks it up from there.
            app.userPreferences.setWebSearchEnabled(true)
            (app.templateRepository.createProjectFromTemplate(1, "company:${company.id}") as Success).data to "company:${company.id}"
        }
        val vm = viewModel()
        vm.loadProject(project.id)
        assertEquals("Blog post", app.await(vm.uiState) { it.project != null }.project!!.name)

        vm.updateInput("notes for the trip")
        vm.processText()
        assertTrue(vm.uiState.value.isProcessing)
        val done = app.await(vm.uiState) { !it.isProcessing }
        // The backend answers with the project id, the pass number and the input text.
        assertEquals("Project ${project.id}, pass 1: notes for the trip", done.result!!.firstNonBlank())
        assertNull(done.error)
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        // toString prints a JSON boolean bare and a JSON string with its quotes, hence the quoted
        // workspace.
        assertEquals("true", payload["use_web_search"].toString())
        assertEquals("\"$workspace\"", payload["workspace"].toString())
    }

    @Test
    fun aRunPastTheBalanceEndsInTheInsufficientFundsState() {
        val project = newProject()
        // The user's balance is set to 0.5, which does not cover the run.
        app.backend.state.setBalance(app.firebaseAuth.currentUser!!.uid, 0.5)
        // The project is opened in the projects view model first, so its check is over before this
        // run starts.
        openInProjects(project)
        val vm = viewModel()
        val done = vm.processed(project.id)
        assertTrue(done.insufficientFunds)
        assertNull(done.result)
        vm.dismissInsufficientFunds()
        assertFalse(vm.uiState.value.insufficientFunds)
    }

    @Test
    fun aRunOfTheProjectResumedBeforeItLoadedShowsAsProcessing() {
        val project = newProject()
        // As ProjectViewModel's resume starts it, before the screen has its project.
        app.activeStreamManager._state.value = ScenarioProcessing(ProjectId(project.id), insufficientFunds = false)
        val vm = viewModel()
        vm.loadProject(project.id)
        // The project's first loaded state is already processing, because the stream state names
        // this project.
        assertTrue(app.await(vm.uiState) { it.project != null }.isProcessing)
    }

    @Test
    fun aRunResumedByTheProjectsThatFailsShowsItsErrorOnTheScreen() {
        val project = newProject()
        val projects = openInProjects(project)
        val vm = viewModel()
        vm.loadProject(project.id)
        app.await(vm.uiState) { it.project != null }
        // As the projects view model resumes the run, which then fails.
        projects.dialogState.update { it.copy(isProcessing = true) }
        app.activeStreamManager._state.value = ScenarioProcessing(ProjectId(project.id), insufficientFunds = false)
        app.await(vm.uiState) { it.isProcessing }
        // The same project's stream state now carries an error; the screen takes the error and
        // stops processing.
        app.activeStreamManager._state.value = ScenarioProcessing(ProjectId(project.id), error = "Generation failed", insufficientFunds = false)
        assertEquals("Generation failed", app.await(vm.uiState) { !it.isProcessing }.error)
        // Processed again, the error of the failed run goes.
        vm.updateInput("text")
        vm.processText()
        // The old error is cleared as soon as processText is called, before the new run ends.
        assertNull(vm.uiState.value.error)
    }

    @Test
    fun anUnknownProjectShowsAnError() {
        newProject()
        val vm = viewModel()
        // No project has this id, so the error is set and project stays null.
        vm.loadProject(999_999)
        val state = app.await(vm.uiState) { it.error != null }
        assertEquals("Project not found", state.error)
        assertNull(state.project)
    }

    @Test
    fun aFileWithoutTextIsProcessed() {
        val project = newProject()
        val vm = viewModel()
        vm.loadProject(project.id)
        app.await(vm.uiState) { it.project != null }
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        vm.addAttachment(AttachedFile(name = "photo.png", mimeType = "image/png", data = "cG5n"))
        // There is no input text; the attachments alone let processText start a run.
        vm.processText()
        assertTrue(vm.uiState.value.isProcessing)
        assertNull(app.await(vm.uiState) { !it.isProcessing }.error)
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        // The text/plain file is sent under "files" and the image under "images", and the text is
        // a fixed placeholder.
        assertEquals("notes.txt", ((payload["files"] as JsonArray).single() as JsonObject)["name"]!!.jsonPrimitive.content)
        assertEquals(1, (payload["images"] as JsonArray).size)
        assertEquals("Process attached files", payload["text"]!!.jsonPrimitive.content)
    }

    @Test
    fun aCompanyRunPastItsCreditsSaysTheCompanyIsOutOfThem() {
        val project = runBlocking {
            app.signIn()
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            // The company's credits are zeroed before switching to it and creating the project
            // there.
            synchronized(app.backend.state) { app.backend.state.companies.getValue(company.id).credits = 0.0 }
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
            (app.templateRepository.createProjectFromTemplate(1, "company:${company.id}") as Success).data
        }
        val vm = viewModel()
        val done = vm.processed(project.id)
        assertTrue(done.insufficientFunds)
        // Both flags are set: funds ran out, and it was the company's funds.
        assertTrue(done.insufficientFundsIsCompany)
    }
}
