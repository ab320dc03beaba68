package app.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.stream2.ActiveStreamManager
import app.model.MegaScenarioForm
import app.model.MegaScenarioSlug
import app.model.Workspace
import app.quanevel.repository.GenerationRepository
import app.quanevel.repository.MegaScenarioRepository
import app.quanevel.repository.WorkspaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MegaScenarioViewModel(
    private val megaScenarioRepository: MegaScenarioRepository,
    private val generationRepository: GenerationRepository,
    workspaceRepository: WorkspaceRepository,
    private val activeStreamManager: ActiveStreamManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(MegaScenarioUiState())
    val uiState: StateFlow<MegaScenarioUiState> = _uiState.asStateFlow()

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for 5 seconds after the last collector
     * leaves.
     */
    val workspaceState = workspaceRepository.observeWorkspace()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Workspace.PERSONAL_WORKSPACE)

    private var currentSlug: String? = null

    init {
        viewModelScope.launch {
            // This runs before any loadScenario call, so a pending generation can resume before
            // any scenario has loaded.
            resumePendingGenerationIfNeeded(BuildConfig.ARTICLE_SLUG)
        }
    }

    // If the repository reports a pending generation for this slug in the current workspace,
    // marks the UI as processing and hands the generation to the ActiveStreamManager.
    private suspend fun resumePendingGenerationIfNeeded(slug: String) {
        // Before the flow's first emission this is the PERSONAL_WORKSPACE default id.
        val ws = workspaceState.value.id
        val mGS = MegaScenarioSlug(slug)
        if (!generationRepository.hasPendingGeneration(mGS, ws)) return
        Log.d("MegaScenarioViewModel", "resumePendingGenerationIfNeeded: resuming $slug")
        // Clears any earlier generation error before the stream starts.
        _uiState.value = _uiState.value.copy(isProcessing = true, generationError = null)
        activeStreamManager.start(mGS) { generationRepository.resumeGeneration(mGS, ws) }
    }

    fun updateForm(transform: (MegaScenarioForm) -> MegaScenarioForm) {
        // transform receives the current form, and its result replaces the form whole.
        _uiState.value = _uiState.value.copy(form = transform(_uiState.value.form))
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun loadScenario(slug: String) {
        // A reload is skipped only when this slug already loaded successfully; after a failure
        // scenario is null, so calling again retries.
        if (currentSlug == slug && _uiState.value.scenario != null) return
        currentSlug = slug
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // Success also checks for a pending generation for this slug. Failure shows the
            // network message or a generic fallback.
            megaScenarioRepository.getProjectBySlug(MegaScenarioSlug(slug))
                .fold(
                    success = { scenario ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            scenario = scenario,
                            error = null
                        )
                        resumePendingGenerationIfNeeded(slug)
                    },
                    failure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            scenario = null,
                            error = (error as? MegaScenarioError.NetworkError)
                                ?.e?.message
                                ?: "Failed to construct game"
                        )
                    }
                )
        }
    }
}
