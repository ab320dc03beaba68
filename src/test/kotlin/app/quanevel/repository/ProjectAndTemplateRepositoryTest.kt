package app.quanevel.repository

import android.app.Application
import app.quanevel.quanevel.data.remote.dto.response.ProjectResponse
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Failure
import result.Success
import standin.backend.StandInProject

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectAndTemplateRepositoryTest {
    private val app = StandInApp()
    private val projects = app.projectRepository
    private val templates = app.templateRepository

    @After
    fun stop() = app.stop()

    @Test
    fun projectsOfAWorkspaceAreListedAndDeleted() = runBlocking {
        val uid = app.signIn()
        val state = app.backend.state
        synchronized(state) {
            // Project 2 is this user's but lives in another workspace, and project 3 is in
            // "personal" but belongs to another owner, so only project 1 should be listed.
            state.projects[1] = StandInProject(uid, ProjectResponse(1, "Mine", workspace = "personal", role = "owner"))
            state.projects[2] = StandInProject(uid, ProjectResponse(2, "Team", workspace = "company:9", role = "owner"))
            state.projects[3] = StandInProject("someone-else", ProjectResponse(3, "Theirs", workspace = "personal"))
        }

        val listed = (projects.getProjects("personal") as Success).data
        assertEquals(listOf(1 to "Mine"), listed.map { it.id to it.name })
        assertEquals("owner", listed.single().role)

        assertEquals(Success(Unit), projects.deleteProject(1))
        // Success(emptyList<Any>()) equals an empty list of projects, because list equality
        // ignores the element type.
        assertEquals(Success(emptyList<Any>()), projects.getProjects("personal"))
        // Someone else's project is not found for this user.
        assertEquals("Failed to delete project: 404", (projects.deleteProject(3) as Failure).message)
    }

    @Test
    fun templatesAreListedAndAProjectIsCreatedFromOne() = runBlocking {
        app.signIn()
        val listed = (templates.getTemplates() as Success).data
        assertEquals(listOf("Blog post", "Summary", "Translation"), listed.map { it.name })
        val summary = listed[1]
        // The second template, Summary, carries two types, in this order.
        assertEquals(listOf("redakciya", "research"), summary.templateTypes)

        val project = (templates.createProjectFromTemplate(summary.id, "personal") as Success).data
        assertEquals("Summary", project.name)
        assertEquals(summary.id, project.templateSourceId)
        // The created project is the workspace's only one, and it equals the project that was
        // returned.
        assertEquals(listOf(project), (projects.getProjects("personal") as Success).data)

        assertEquals("Failed to create project: 404", (templates.createProjectFromTemplate(99, "personal") as Failure).message)
    }

    @Test
    fun signedOutCallsFailAsNotAuthenticated() = runBlocking {
        // No signIn runs here, and StandInApp signed Firebase out when it was built.
        assertEquals(Failure("Not authenticated"), projects.getProjects("personal"))
        assertEquals(Failure("Not authenticated"), projects.deleteProject(1))
        assertEquals(Failure("Not authenticated"), templates.getTemplates())
        assertEquals(Failure("Not authenticated"), templates.createProjectFromTemplate(1, "personal"))
    }
}
