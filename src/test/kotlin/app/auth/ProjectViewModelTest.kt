/*
 * Exercises ProjectViewModel over the app's repositories and a local backend. It covers listing
 * projects and scenario-bank templates, search filtering, adding and removing templates, and the
 * errors these can end in. Tests create projects from templates through templateRepository, build
 * the view model with viewModel(), then wait on uiStateView and filterStateView for loads to
 * settle. busyTemplateIds holds a template while an add or remove for it is running, and tests
 * wait for that set to empty before checking the backend. Server-side failures are produced by
 * clearing the backend's projects or templates under its lock.
 */
package app.auth

import app.model.Workspace
import android.app.Application
import app.quanevel.quanevel.R
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectViewModelTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    // As ComponentProvider.createViewModel(5) builds it.
    private fun viewModel() = app.kept(
        ProjectViewModel(
            app.projectRepository, app.generationRepository, app.templateRepository, app.workspaceRepository,
            app.userPreferences, app.activeStreamManager,
        ),
    )

    @Test
    fun projectsAndTheBankAreFilteredByTabAndSearch() {
        runBlocking {
            app.signIn()
            app.templateRepository.createProjectFromTemplate(1, "personal")
            app.templateRepository.createProjectFromTemplate(3, "personal")
        }
        val vm = viewModel()
        // Templates 1 and 3 give the two projects "Blog post" and "Translation", and the list
        // opens on the My Scenarios tab.
        val projects = app.await(vm.uiStateView) { !it.isLoading && it.projects.size == 2 }.projects
        assertEquals(ProjectTab.MY_SCENARIOS, vm.uiStateView.value.selectedTab)

        // The query is trimmed and matches name or description, ignoring case.
        vm.setSearchQuery("  BLOG ")
        // matchesQuery applies the current query to a name and description, so the test filters
        // the loaded lists itself.
        assertEquals(listOf("Blog post"), projects.filter { vm.matchesQuery(it.name, it.description) }.map { it.name })
        vm.setSearchQuery("russian")
        // "russian" appears in neither project name, so the match comes from a description.
        assertEquals(listOf("Translation"), projects.filter { vm.matchesQuery(it.name, it.description) }.map { it.name })

        // The bank tab loads the templates, filtered by the same search.
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        // Selecting the bank tab starts the template load, and filterStateView carries the
        // templates.
        val templates = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates
        assertEquals(ProjectTab.SCENARIO_BANK, vm.uiStateView.value.selectedTab)
        vm.setSearchQuery("long text")
        assertEquals(listOf("Summary"), templates.filter { vm.matchesQuery(it.name, it.description) }.map { it.name })
        vm.setSearchQuery(" ")
        // A query that trims to blank matches all three templates.
        assertEquals(3, templates.count { vm.matchesQuery(it.name, it.description) })
    }

    @Test
    fun aTemplateAddedTwiceWhileItIsBusyMakesOneProject() {
        runBlocking { app.signIn() }
        val vm = viewModel()
        app.await(vm.uiStateView) { !it.isLoading }
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        val template = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates.first()

        // The second select arrives while the first add is still busy and is ignored, so the
        // backend ends with exactly one project.
        vm.selectTemplate(template, true)
        vm.selectTemplate(template, true)
        // The add is finished when the project shows and the busy set is empty again.
        app.await(vm.uiStateView) { it.projects.isNotEmpty() && it.busyTemplateIds.isEmpty() }
        assertEquals(1, synchronized(app.backend.state) { app.backend.state.projects.size })
    }

    @Test
    fun aSwipedRowsTemplateIsBusyUntilItsProjectsAreDeleted() {
        val project = runBlocking {
            app.signIn()
            (app.templateRepository.createProjectFromTemplate(1, "personal") as Success).data
        }
        val vm = viewModel()
        app.await(vm.uiStateView) { !it.isLoading && it.projects.size == 1 }
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        // This is the bank template the project was made from, found through its templateSourceId.
        val template = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates.single { it.id == project.templateSourceId }

        // The row's swipe marks its template busy, so the bank's remove tapped meanwhile is ignored.
        vm.removeTemplate(project)
        // The busy set is keyed by template id, even though a project was passed.
        assertEquals(setOf(template.id), vm.uiStateView.value.busyTemplateIds)
        vm.selectTemplate(template, false)
        // The swipe's delete finishes: the project is gone, the busy set empties and no error is
        // set.
        val state = app.await(vm.uiStateView) { it.busyTemplateIds.isEmpty() && it.projects.isEmpty() }
        assertEquals(null, state.errorRes)
    }

    @Test
    fun aDeleteTheServerRefusesIsShown() {
        val (first, second) = runBlocking {
            app.signIn()
            (app.templateRepository.createProjectFromTemplate(1, "personal") as Success).data to
                (app.templateRepository.createProjectFromTemplate(3, "personal") as Success).data
        }
        val vm = viewModel()
        app.await(vm.uiStateView) { it.projects.size == 2 }
        // Both are deleted elsewhere first, so the server no longer knows them.
        synchronized(app.backend.state) { app.backend.state.projects.clear() }

        // Removing the bank template of one, then the other from the list.
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        val template = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates.single { it.id == second.templateSourceId }
        // Removing a bank template deletes its project on the server. The server no longer has it
        // and refuses, which gives error_delete_scenario.
        vm.removeTemplate(template)
        assertEquals(R.string.error_delete_scenario, app.await(vm.uiStateView) { it.errorRes != null }.errorRes)
        vm.resetFilters()
        // removeTemplate also accepts a project; removing from the list fails in the same way.
        vm.removeTemplate(first)
        assertEquals(R.string.error_delete_scenario, app.await(vm.uiStateView) { it.errorRes != null }.errorRes)
    }

    @Test
    fun aTemplateTheServerNoLongerHasShowsTheFailure() {
        runBlocking { app.signIn() }
        val vm = viewModel()
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        val template = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates.first()
        // The template is cleared from the server after the bank has shown it, so adding it fails
        // with the server's 404 in the message.
        synchronized(app.backend.state) { app.backend.state.templates.clear() }

        vm.selectTemplate(template, true)
        val state = app.await(vm.uiStateView) { it.error != null && it.busyTemplateIds.isEmpty() }
        assertEquals("Failed to create project: 404", state.error)
        // No project is added, and the busy set still empties.
        assertEquals(emptyList<Any>(), state.projects)
    }

    @Test
    fun aSignedOutLoadShowsTheRepositoryError() {
        // Without sign-in, the first load fails; its message is shown and the list stays empty.
        val vm = viewModel()
        val state = app.await(vm.uiStateView) { it.error != null }
        assertEquals("Not authenticated", state.error)
        assertEquals(emptyList<Any>(), state.projects)
    }

    @Test
    fun aTemplateAddedInACompanyWorkspaceMakesItsProjectThere() {
        val workspace = runBlocking {
            app.signIn()
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
            "company:${company.id}"
        }
        val vm = viewModel()
        // Waits until the view model's workspace is the company's before adding, so the project is
        // created there.
        app.await(vm.workspaces) { it.id == workspace }
        vm.selectTab(ProjectTab.SCENARIO_BANK)
        val template = app.await(vm.filterStateView) { it.templates.isNotEmpty() }.templates.first()

        vm.selectTemplate(template, true)
        app.await(vm.uiStateView) { it.projects.isNotEmpty() && it.busyTemplateIds.isEmpty() }
        // The company workspace's project list on the server holds only the template's name.
        assertEquals(listOf(template.name), (runBlocking { app.projectRepository.getProjects(workspace) } as Success).data.map { it.name })
    }
}
