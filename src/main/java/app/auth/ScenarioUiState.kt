package app.auth

import app.model.AttachedFile
import app.model.Project
import app.model.ProcessTextResult

/**
 * UI state for the scenario execution screen.
 *
 * @property project The scenario/template metadata used for execution context.
 * @property inputText The current user input text for the scenario.
 * @property attachedFiles The list of files attached by the user for processing.
 * @property isProcessing Whether a scenario execution is in progress.
 * @property result The generated result of the scenario execution, if any.
 * @property error The current error message, if an operation failed.
 * @property webSearchEnabled Whether the web search flag is enabled for this scenario session.
 * @property insufficientFunds Whether the processing failed due to insufficient funds.
 * @property insufficientFundsIsCompany Whether the insufficient funds error is related to company limits.
 */
data class ScenarioUiState(
    val project: Project? = null,
    val inputText: String = "",
    val attachedFiles: List<AttachedFile> = emptyList(),
    val isProcessing: Boolean = false,
    val result: ProcessTextResult? = null,
    val error: String? = null,
    val webSearchEnabled: Boolean = false,
    val insufficientFunds: Boolean = false,
    val insufficientFundsIsCompany: Boolean = false,
)
