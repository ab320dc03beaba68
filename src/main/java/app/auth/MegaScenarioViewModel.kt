/*
 * Drives one generation scenario from fetch to result, keeping scenario, form, attachments, flags
 * and result in a single StateFlow. loadScenario fetches by slug and then may resume a pending
 * generation. submit validates a snapshot of the form and starts the stream. handleStreamState
 * maps updates for the current slug into error, insufficient-funds or result state. Both starting
 * paths set isProcessing before the ActiveStreamManager starts, because stream updates are ignored
 * while it is false. currentSlug is shared by loading and stream handling so that stale fetches
 * and other scenarios' updates are dropped.
 */
package app.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.stream2.ActiveStreamManager
import app.chat.stream2.ScenarioProcessing
import app.chat.stream2.StreamState
import app.model.AttachedFile
import app.config.ActionContinuation
import app.model.EmptyCustomInput
import app.model.MegaScenarioForm
import app.model.MegaScenarioSlug
import app.model.MissingPrompt
import app.model.MissingSelection
import app.model.Pills
import app.model.TooLong
import app.model.Workspace
import app.quanevel.repository.MegaScenarioRepository
import app.quanevel.repository.WorkspaceRepository
import domain.GenerationRepository
import domain.RepositoryError
import domain.RepositoryException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MegaScenarioViewModel(
    private val megaScenarioRepository: MegaScenarioRepository,
    private val generationRepository: GenerationRepository,
    private val workspaceRepository: WorkspaceRepository,
    val activeStreamManager: ActiveStreamManager
) : ViewModel() {

    /**
     * Every mutator replaces the whole value with a copy, so fields it does not name keep their
     * current values.
     */
    private val _uiState = MutableStateFlow(MegaScenarioUiState())
    val uiState: StateFlow<MegaScenarioUiState> = _uiState.asStateFlow()

    /** Kept current from the start: runs read its value, and nothing else collects it. */
    val workspaceState = workspaceRepository.observeWorkspace()
        .stateIn(viewModelScope, SharingStarted.Eagerly, Workspace.PERSONAL_WORKSPACE)

    /**
     * Slug most recently requested by loadScenario; it stays null until the first call.
     */
    private var currentSlug: String? = null

    init {
        // Collection starts as soon as the view model exists and lasts as long as viewModelScope.
        viewModelScope.launch {
            activeStreamManager.stateUpdates.collect(ActionContinuation(this@MegaScenarioViewModel, 5))
        }
    }

    // If the repository reports a pending generation for this slug in the current workspace,
    // marks the UI as processing and hands the generation to the ActiveStreamManager.
    private suspend fun resumePendingGenerationIfNeeded(slug: String) {
        // The stored workspace, read here: a scenario served from memory comes before
        // workspaceState's first value.
        val ws = workspaceRepository.observeWorkspace().first().id
        val mGS = MegaScenarioSlug(slug)
        // With nothing pending, the UI state is left untouched.
        if (!generationRepository.hasPendingGeneration(mGS, ws)) return
        Log.d("MegaScenarioViewModel", "resumePendingGenerationIfNeeded: resuming $slug")
        // isProcessing must be true before start, or handleStreamState would discard this run's
        // updates.
        _uiState.value = _uiState.value.copy(isProcessing = true, error = null)
        // The resume call is handed over as a lambda keyed by the slug, with the workspace id read
        // above captured in it.
        activeStreamManager.start(mGS) { generationRepository.resumePendingGeneration(mGS, ws) }
    }

    /**
     * Applies transform to the current form. For example, updateForm(BlockUpdate("b1", 0, "s2"))
     * adds b1 to s2 in selections; validationError is not cleared.
     */
    fun updateForm(transform: (MegaScenarioForm) -> MegaScenarioForm) {
        _uiState.value = _uiState.value.copy(form = transform(_uiState.value.form))
    }

    /** Sets a toggle block's value in the form. */
    fun selectOption(blockId: String, checked: Boolean) {
        updateForm { it.copy(toggles = it.toggles + (blockId to checked)) }
    }

    fun addAttachment(file: AttachedFile) {
        // Clearing validationError lets a MissingPrompt raised for blank text with no files go
        // away once a file is attached.
        _uiState.value = _uiState.value.copy(attachedFiles = _uiState.value.attachedFiles + file, validationError = null)
    }

    fun removeAttachment(file: AttachedFile) {
        // The file is removed by equality, and validationError is left as it is.
        _uiState.value = _uiState.value.copy(attachedFiles = _uiState.value.attachedFiles - file)
    }

    /** Stops a running process (the stream is cancelled first); nothing happens when none runs. */
    fun stopProcessing() {
        if (_uiState.value.isProcessing) {
            // The stream is cancelled before the flag drops.
            activeStreamManager.cancel()
            _uiState.value = _uiState.value.copy(isProcessing = false)
        }
    }

    fun clearResult() {
        _uiState.value = _uiState.value.copy(result = null)
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun loadScenario(slug: String) {
        // A failed earlier load leaves scenario null, so calling again with the same slug retries
        // it.
        if (currentSlug == slug && _uiState.value.scenario != null) return
        currentSlug = slug
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // If another slug was requested during the fetch, this result is discarded and the
            // newer launch sets isLoading itself. Only a RepositoryException carrying
            // RepositoryError.Message supplies its text; any other failure gets the fixed message.
            // resumePendingGenerationIfNeeded runs only after the scenario is stored.
            runCatching { megaScenarioRepository.fetchScenario(slug) }
                .also { if (currentSlug != slug) return@launch }
                .fold(
                    onSuccess = { scenario ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            scenario = scenario,
                            error = null
                        )
                        resumePendingGenerationIfNeeded(slug)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            scenario = null,
                            error = ((error as? RepositoryException)?.error as? RepositoryError.Message)
                                ?.text
                                ?: "Failed to construct game"
                        )
                    }
                )
        }
    }

    fun dismissInsufficientFunds() {
        _uiState.value = _uiState.value.copy(insufficientFunds = false)
    }

    fun submit() {
        // One snapshot is read here, and validation, both state copies and the request all use it.
        val uiState2 = _uiState.value
        val scenario = uiState2.scenario
        val uploadedFiles2 = uiState2.attachedFiles
        val formState2 = uiState2.form

        // With no scenario loaded, submit does nothing and sets no validation error.
        if (scenario == null) return

        val pills = scenario.document
        val hasFiles = uploadedFiles2.isNotEmpty()
        val prompt = formState2.text

        // Checks run in order. Blank text with no files fails first, then more than 200_000
        // characters, then the pill blocks. For example, text "  " with one attached file passes
        // the first two checks.
        val validationError = when {
            prompt.isBlank() && !hasFiles -> MissingPrompt
            prompt.length > 200_000 -> TooLong
            else -> run {
                // Only Pills blocks that have subvariants need a selection. The first failing
                // block in document order decides the error.
                val pillBlocks = pills.blocks.filterIsInstance<Pills>()
                val pillsWithSub = pillBlocks.filter { it.subvariants.isNotEmpty() }
                for (pillBlock in pillsWithSub) {
                    val selectedSubId = formState2.selections[pillBlock.id]
                    if (selectedSubId != null) {
                        // A selection with no matching subvariant id is treated like no selection
                        // and falls through to MissingSelection.
                        val subvariant = pillBlock.subvariants.firstOrNull { it.id == selectedSubId }
                        if (subvariant != null) {
                            // For example, if block "tone" selects a customInput subvariant and
                            // customInputs["tone"] is " ", the result is EmptyCustomInput("tone").
                            if (subvariant.customInput) {
                                val customInput = formState2.customInputs[pillBlock.id]
                                if (customInput != null && !customInput.isBlank()) {
                                    continue
                                }
                                return@run EmptyCustomInput(pillBlock.id)
                            }
                            continue
                        }
                    }
                    return@run MissingSelection(pillBlock.id)
                }
                // null means every required block passed.
                null
            }
        }
        if (validationError != null) {
            // A failure is stored without touching isProcessing, error or any running
            // stream.
            _uiState.value = uiState2.copy(validationError = validationError)
            return
        }
        // Earlier errors are cleared and isProcessing is set before the stream starts;
        // both copies are made from the snapshot read above.
        _uiState.value = uiState2.copy(isProcessing = true, validationError = null, error = null)
        // Before the workspace flow first emits, this is the PERSONAL_WORKSPACE id.
        val workspaceId = workspaceState.value.id
        val selectedModel = uiState2.model
        val scenSlug = MegaScenarioSlug(scenario.slug)
        // The lambda captures the snapshot's form, files and model, so edits made after submit do
        // not change the running request.
        activeStreamManager.start(scenSlug) {
            generationRepository.runMegaScenarioGeneration(scenario, formState2, uploadedFiles2, workspaceId, selectedModel)
        }
    }

    internal fun handleStreamState(streamState: StreamState) {
        val manager = activeStreamManager
        val state = _uiState
        // Only ScenarioProcessing for the current slug is handled, and only while this screen
        // runs or resumed it; updates for another slug, any update while currentSlug is null,
        // and a run that another account left running are dropped.
        if (streamState is ScenarioProcessing) {
            // A local copy lets the null check hold for the uses below.
            val currentSlug = currentSlug
            if (currentSlug != null && state.value.isProcessing && streamState.subject == MegaScenarioSlug(currentSlug)) {
                // Insufficient funds is checked first, then error, then delivery. Whichever
                // applies first ends processing and resets the manager.
                if (streamState.insufficientFunds) {
                    state.value = state.value.copy(
                        isProcessing = false,
                        insufficientFunds = true,
                        insufficientFundsIsCompany = streamState.insufficientFundsIsCompany,
                    )
                    manager.reset()
                    return
                }
                val error = streamState.error
                if (error != null) {
                    Log.e("MegaScenarioViewModel", "handleStreamState: error - $error")
                    state.value = state.value.copy(
                        isProcessing = false,
                        error = streamState.error,
                    )
                    manager.reset()
                    return
                }
                val delivery = streamState.delivery
                if (delivery != null) {
                    // The result is stored and the form text is replaced with the delivery's
                    // originalText.
                    state.value = state.value.copy(
                        isProcessing = false,
                        result = delivery.result,
                        form = state.value.form.copy(text = delivery.originalText),
                    )
                    manager.reset()
                    // The delivery is passed back with this slug and the workspace current at this
                    // moment.
                    manager.deliver(
                        delivery = delivery,
                        subject = MegaScenarioSlug(currentSlug),
                        workspace = workspaceState.value.id,
                    )
                    return
                }
                // An update with none of the three outcomes keeps processing running.
                return
            }
            return
        } else if (streamState is StreamState.Idle && state.value.isProcessing) {
            state.value = state.value.copy(
                isProcessing = false,
            )
        }
    }
}
