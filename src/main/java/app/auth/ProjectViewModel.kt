/*
 * Holds the state of a project list screen: the user's projects for the current workspace, a bank
 * of templates, and a project dialog. Each load, create or delete reads the current workspace id
 * from an eagerly shared flow at call time. Selecting a template creates or deletes projects and
 * then reloads the list. Opening a project fills the dialog and may resume a pending generation
 * through the active stream manager. A shared set of busy ids ignores further taps on an id until
 * its coroutine finishes.
 */
package app.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.stream2.ActiveStreamManager
import app.model.Project
import app.model.ProjectId
import app.model.Template
import app.model.Workspace
import app.pendinggeneration.UserPreferences
import app.quanevel.quanevel.R
import app.quanevel.repository.ProjectRepository
import app.quanevel.repository.TemplateRepository
import app.quanevel.repository.WorkspaceRepository
import domain.GenerationRepository
import result.Failure
import result.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProjectViewModel(
    private val projectRepository: ProjectRepository,
    private val generationRepository: GenerationRepository,
    private val templateRepository: TemplateRepository,
    private val workspaceRepository: WorkspaceRepository,
    val userPreferences: UserPreferences,
    val activeStreamManager: ActiveStreamManager
) : ViewModel() {

    /**
     * Only a successful template fetch sets this, so selectTab retries the fetch on each switch to
     * the bank until one succeeds, and never fetches from there after that.
     */
    internal var bankLoaded = false

    /**
     * Starts on the My Scenarios tab with category "all", an empty search query and empty project
     * and busy collections.
     */
    internal val uiState = MutableStateFlow(
        ProjectsUiState(false, emptyList(), null, null, "", ProjectTab.MY_SCENARIOS, "all", emptySet(), null)
    )
    val uiStateView = uiState.asStateFlow()

    private val filterState = MutableStateFlow(TemplatesUiState(false, emptyList(), null))
    val filterStateView = filterState.asStateFlow()

    internal val dialogState = MutableStateFlow(ScenarioUiState())
    val dialogStateView = dialogState.asStateFlow()

    /**
     * Eagerly started, so workspaces.value follows the repository from construction on; until the
     * first emission it is the personal workspace.
     */
    val workspaces = workspaceRepository.observeWorkspace().stateIn(
        scope = viewModelScope,
        initialValue = Workspace.PERSONAL_WORKSPACE,
        started = SharingStarted.Eagerly
    )

    /**
     * The collectors run in viewModelScope and stop when the ViewModel is cleared;
     * distinctUntilChanged lets equal consecutive workspaces reach the collector only once.
     */
    init {
        viewModelScope.launch {
            userPreferences.webSearchEnabled.collect(ProjectStateCollector(this@ProjectViewModel, 0))
        }

        viewModelScope.launch {
            workspaceRepository.observeWorkspace()
                .distinctUntilChanged()
                .collect(ProjectStateCollector(this@ProjectViewModel, 1))
        }

        viewModelScope.launch {
            activeStreamManager.stateUpdates.collect(ProjectStateCollector(this@ProjectViewModel, 2))
        }
    }

    internal suspend fun loadProjectsForWorkspace(workspaceId: String) {
        Log.d(TAG, "loadProjectsForWorkspace: workspace=$workspaceId")

        // Clears any old error before the fetch, so an earlier failure is not shown while the new
        // request runs.
        uiState.value = uiState.value.copy(isLoading = true, error = null)

        when (val result = projectRepository.getProjects(workspaceId)) {
            is Success -> {
                val projects = result.data
                Log.d(TAG, "loadProjectsForWorkspace: Loaded ${projects.size} projects")

                // Only projects with a role are listed; on failure the previous list stays and
                // only the message is set.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    projects = projects.filter { project -> project.role != null }
                )
            }

            is Failure -> {
                Log.e(TAG, "loadProjectsForWorkspace: Error - ${result.message}")

                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = result.message
                )
            }
        }
    }

    private suspend fun resumePendingGenerationIfNeeded(offset: Int) {
        val workspaceId = workspaces.value.id
        val projectId = ProjectId(offset)

        // Nothing changes unless a generation is pending for this project in the current
        // workspace; then the dialog shows as processing and the resume runs inside the stream
        // manager.
        if (generationRepository.hasPendingGeneration(projectId, workspaceId)) {
            Log.d(TAG, "resumePendingGenerationIfNeeded: resuming projectId=$offset")
            dialogState.value = dialogState.value.copy(isProcessing = true, error = null)

            activeStreamManager.start(projectId) {
                generationRepository.resumePendingGeneration(projectId, workspaceId)
            }
        }
    }

    private fun setProjectSelected(offset: Int, expr: Boolean) {
        // update applies the copy atomically; adding a present id or removing an absent one leaves
        // the set as it was.
        uiState.update { state ->
            state.copy(
                busyTemplateIds = if (expr) state.busyTemplateIds + offset else state.busyTemplateIds - offset
            )
        }
    }

    fun selectTab(tab: ProjectTab) {
        uiState.value = uiState.value.copy(selectedTab = tab)
        if (tab == ProjectTab.SCENARIO_BANK) {
            if (!bankLoaded) {
                loadScenarioBank()
            }
        }
    }

    fun setSearchQuery(query: String) {
        uiState.update { it.copy(searchQuery = query) }
    }

    fun selectTemplate(template: Template, isSelected: Boolean) = selectTemplate(template.id, isSelected)

    private fun selectTemplate(templateId: Int, isSelected: Boolean) {
        // A busy template is ignored, so a repeated tap starts no second create or delete for it.
        if (uiState.value.busyTemplateIds.contains(templateId)) return
        viewModelScope.launch {
            // The template stays busy until its projects are made or deleted (ProjectCoroutine kind 1).
            setProjectSelected(templateId, expr = true)
            try {
                if (isSelected) {
                    val result = templateRepository.createProjectFromTemplate(templateId, workspaces.value.id)
                    // A failed create shows its message and skips the reload; the finally block
                    // still clears the busy flag.
                    if (result is Failure) {
                        uiState.update { it.copy(error = result.message) }
                        return@launch
                    }
                } else {
                    deleteProjectsOf(templateId)
                }
                // The list shows the project made or the projects deleted.
                loadProjectsForWorkspace(workspaces.value.id)
            } finally {
                setProjectSelected(templateId, expr = false)
            }
        }
    }

    fun removeTemplate(template: Template) = selectTemplate(template, false)

    /** A list row stands for its template, so its swipe removes every project made from it (ValueForwarder kind 0). */
    fun removeTemplate(project: Project) {
        // A project with no templateSourceId is ignored.
        selectTemplate(project.templateSourceId ?: return, false)
    }

    // Removing a template deletes the projects made from it; a refused delete is shown and the
    // rest are not attempted (ProjectCoroutine kind 1).
    private suspend fun deleteProjectsOf(templateId: Int) {
        // Only projects in the currently loaded list are matched, so projects not yet loaded are
        // left untouched.
        for (project in uiState.value.projects.filter { it.templateSourceId == templateId }) {
            if (projectRepository.deleteProject(project.id) is Failure) {
                uiState.update { it.copy(errorRes = R.string.error_delete_scenario) }
                break
            }
        }
    }

    fun loadProjects() {
        viewModelScope.launch { loadProjectsForWorkspace(workspaces.value.id) }
    }

    fun selectCategory(category: String) {
        uiState.update { it.copy(selectedCategory = category) }
    }

    fun resetFilters() {
        // Clears the list's error and errorRes and the dialog error; no filter value changes.
        uiState.update { it.copy(error = null, errorRes = null) }
        dialogState.value = dialogState.value.copy(error = null)
    }

    fun closeDialog() {
        // Only the result is cleared; the dialog keeps its project.
        dialogState.value = dialogState.value.copy(result = null)
    }

    fun loadScenarioBank() {
        viewModelScope.launch {
            // Shares isLoading with the project list. A failure keeps the earlier templates in
            // filterState.
            uiState.update { it.copy(isLoading = true) }
            val result = templateRepository.getTemplates()
            uiState.update {
                it.copy(
                    isLoading = false,
                    error = if (result is Failure) result.message else null
                )
            }

            if (result is Success) {
                bankLoaded = true
                filterState.update { it.copy(templates = result.data) }
            }
        }
    }

    fun matchesQuery(name: String, description: String?): Boolean {
        // The query is trimmed and matched case-insensitively, so "  CAT " matches the name
        // "Scatter"; a blank query matches everything, and a null description never matches.
        val query = uiState.value.searchQuery.trim()
        return query.isEmpty() ||
                name.contains(query, ignoreCase = true) ||
                description?.contains(query, ignoreCase = true) == true
    }

    fun openProject(offset: Int) {
        // The same busy guard, keyed by project id in the set that also holds template ids.
        if (uiState.value.busyTemplateIds.contains(offset)) return

        viewModelScope.launch {
            setProjectSelected(offset, expr = true)

            try {
                // An id not in the loaded list leaves the dialog untouched; only the busy flag is
                // set and cleared.
                val project = uiState.value.projects.firstOrNull { it.id == offset }

                if (project != null) {
                    // The dialog opens only for a loaded project, with a pending generation resumed.
                    dialogState.update { it.copy(project = project, result = null, error = null) }
                    resumePendingGenerationIfNeeded(offset)
                }
            } finally {
                setProjectSelected(offset, expr = false)
            }
        }
    }

    companion object {
        private const val TAG = "ProjectViewModel"
    }
}
