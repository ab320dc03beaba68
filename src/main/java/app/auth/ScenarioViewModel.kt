/*
 * Runs one project's processing screen: it loads the project from the current workspace's project
 * list, keeps the input text and attachments, and starts a run through the shared
 * ActiveStreamManager keyed by ProjectId. Two coroutines started in init keep the state in step
 * with the manager's updates and the stored web-search choice. handleStreamState turns
 * ScenarioProcessing updates for the loaded project into running, error, insufficient-funds or
 * result state. loadProject must come first, because processText and handleStreamState do nothing
 * while no project is set.
 */
package app.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.stream2.ActiveStreamManager
import app.chat.stream2.ScenarioProcessing
import app.chat.stream2.StreamState
import app.model.AttachedFile
import app.model.ProjectId
import app.model.Workspace
import app.pendinggeneration.UserPreferences
import app.quanevel.repository.ProjectRepository
import app.quanevel.repository.WorkspaceRepository
import domain.GenerationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

/** The process screen: one project, its input text and files, and the result of processing them. */
class ScenarioViewModel(
    private val projectRepository: ProjectRepository,
    private val generationRepository: GenerationRepository,
    private val workspaceRepository: WorkspaceRepository,
    val activeStreamManager: ActiveStreamManager,
    userPreferences: UserPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ScenarioUiState())
    val uiState: StateFlow<ScenarioUiState> = _uiState.asStateFlow()

    /**
     * Started eagerly so that processText and delivery can read workspaces.value.id at any time;
     * until the first emission it holds the personal workspace.
     */
    val workspaces = workspaceRepository.observeWorkspace().stateIn(
        scope = viewModelScope,
        initialValue = Workspace.PERSONAL_WORKSPACE,
        started = SharingStarted.Eagerly
    )

    /**
     * Kept so that retryLoad can repeat the last load; while it is null, retryLoad does nothing.
     */
    private var projectId: Int? = null

    init {
        viewModelScope.launch {
            // Collects for the view model's whole lifetime, and every update goes through
            // handleStreamState.
            activeStreamManager.stateUpdates.collect { handleStreamState(it) }
        }
        // Runs go with the stored web-search choice, as the projects' dialog state has it.
        viewModelScope.launch {
            userPreferences.webSearchEnabled.collect { enabled -> _uiState.update { it.copy(webSearchEnabled = enabled) } }
        }
    }

    fun loadProject(id: Int) {
        // Set before the launch, so retryLoad uses this id even when the fetch fails.
        projectId = id
        viewModelScope.launch {
            // Clears any earlier error, so a retry does not keep showing the old message while it
            // loads.
            _uiState.update { it.copy(error = null) }
            // The project is taken from the workspace's project list, once the stored workspace is read.
            when (val result = projectRepository.getProjects(workspaceRepository.observeWorkspace().first().id)) {
                is Success -> {
                    val project = result.data.firstOrNull { it.id == id }
                    // An id missing from the list sets project to null, so processText and stream
                    // updates are ignored until a later load finds the project.
                    _uiState.update { it.copy(project = project, error = if (project == null) "Project not found" else null) }
                    // A run of the project may have been resumed before it loaded.
                    handleStreamState(activeStreamManager.stateUpdates.value)
                }

                is Failure -> {
                    Log.e(TAG, "loadProject: Error - ${result.message}")
                    // A failed fetch keeps any project already loaded and shows the repository's
                    // message.
                    _uiState.update { it.copy(error = result.message) }
                }
            }
        }
    }

    fun retryLoad() {
        projectId?.let { loadProject(it) }
    }

    fun updateInput(text: String) {
        _uiState.update { it.copy(inputText = text) }
    }

    fun addAttachment(file: AttachedFile) {
        // Appends without any count or duplicate check.
        _uiState.update { it.copy(attachedFiles = it.attachedFiles + file) }
    }

    fun removeAttachment(file: AttachedFile) {
        // Matches by id, so every entry sharing this file's id is removed together.
        _uiState.update { state -> state.copy(attachedFiles = state.attachedFiles.filter { it.id != file.id }) }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun dismissInsufficientFunds() {
        // Only the flag is cleared; insufficientFundsIsCompany keeps its last value.
        _uiState.update { it.copy(insufficientFunds = false) }
    }

    /** Drops the shown result once the result page has taken it. */
    fun clearResult() {
        _uiState.update { it.copy(result = null) }
    }

    fun processText() {
        // The text, files and web-search flag are captured here, so later edits do not change a
        // run that has started.
        val state = _uiState.value
        val project = state.project
        // Needs a project, no run in progress, and text or files.
        if (project == null || state.isProcessing) return
        // For example, "  " with no files returns, while "  " with one file proceeds.
        if (state.inputText.isBlank() && state.attachedFiles.isEmpty()) return
        // isProcessing is set before start, so a second tap returns at the check above.
        _uiState.value = state.copy(isProcessing = true, result = null, error = null)
        // The workspace is read when the run starts. A delivery instead reads it again when it
        // arrives.
        val workspaceId = workspaces.value.id
        // Project runs are keyed by project id.
        activeStreamManager.start(ProjectId(project.id)) {
            // Attachments are split by isImage, and the input stays in state while the run goes
            // on.
            generationRepository.runProjectGeneration(
                projectId = project.id,
                text = state.inputText,
                attachedFiles = state.attachedFiles.filter { !it.isImage },
                attachedImages = state.attachedFiles.filter { it.isImage },
                workspace = workspaceId,
                useWebSearch = state.webSearchEnabled
            )
        }
    }

    private fun handleStreamState(state: StreamState) {
        when (state) {
            is ScenarioProcessing -> {
                // With no project loaded, every processing update is dropped. loadProject replays
                // the current state afterwards.
                val pId = _uiState.value.project?.id ?: return
                // Updates for another subject are ignored.
                if (state.subject != ProjectId(pId)) return
                val delivery = state.delivery
                // The checks run in order: funds first, then error, then delivery. A state that
                // carries several is handled by the first one that matches.
                when {
                    state.insufficientFunds -> {
                        _uiState.update {
                            it.copy(isProcessing = false, insufficientFunds = true, insufficientFundsIsCompany = state.insufficientFundsIsCompany)
                        }
                        // Each of the three ending branches sets isProcessing to false before
                        // calling reset.
                        activeStreamManager.reset()
                    }

                    state.error != null -> {
                        _uiState.update { it.copy(isProcessing = false, error = state.error) }
                        activeStreamManager.reset()
                    }

                    delivery != null -> {
                        // The sent text is put back into the input, and the result stays until
                        // clearResult drops it.
                        _uiState.update { it.copy(inputText = delivery.originalText, isProcessing = false, result = delivery.result) }
                        activeStreamManager.reset()
                        // Called after reset, with the loaded project's id and the workspace
                        // current at delivery time.
                        activeStreamManager.deliver(delivery, ProjectId(pId), workspaces.value.id)
                    }

                    // Still running, also when it was resumed rather than started here.
                    else -> _uiState.update { it.copy(isProcessing = true) }
                }
            }

            // Idle clears only a set isProcessing flag, and any other state is ignored.
            StreamState.Idle -> if (_uiState.value.isProcessing) _uiState.update { it.copy(isProcessing = false) }
            else -> {}
        }
    }

    companion object {
        /**
         * The log tag used by loadProject's failure branch.
         */
        private const val TAG = "ScenarioViewModel"
    }
}
