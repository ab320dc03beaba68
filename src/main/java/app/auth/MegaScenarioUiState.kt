/*
 * One immutable snapshot of a mega-scenario screen: scenario loading, the user's form and attached
 * files, the chosen model, and the outcome of processing.
 */
package app.auth

import app.model.AttachedFile
import app.model.ChatOptions
import app.model.MegaScenario
import app.model.MegaScenarioForm
import app.model.ProcessTextResult
import navigation.NavComposeHost

/**
 * isLoading starts true, so a fresh state shows loading until the scenario arrives.
 */
data class MegaScenarioUiState(
    val isLoading: Boolean = true,
    val scenario: MegaScenario? = null,
    val loadError: String? = null,
    val form: MegaScenarioForm = MegaScenarioForm(),
    val attachedFiles: List<AttachedFile> = emptyList(),
    val model: ChatOptions = ChatOptions.SONNET,
    val isProcessing: Boolean = false,
    val result: ProcessTextResult? = null,
    val validationError: NavComposeHost? = null,
    val error: String? = null,
    val insufficientFunds: Boolean = false,
    val insufficientFundsIsCompany: Boolean = false,
)
