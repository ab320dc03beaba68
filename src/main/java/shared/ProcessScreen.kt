package shared

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.ScenarioViewModel
import app.filepicker.ErrorDialog
import app.filepicker.ScenarioInputField
import app.filepicker.SelectedFileList
import app.filepicker.rememberAttachmentPicker
import app.quanevel.quanevel.R
import app.ui.components.iconButton
import app.ui.components.primaryButton
import app.ui.components.screenScaffold
import app.ui.components.title
import app.ui.components.topBar
import feedback.ErrorBanner
import kotlinx.coroutines.delay

/**
 * Screen for one project (route "scenario/{projectId}"): its text goes through the project's
 * scenario. It holds its own details toggle and connects the view model's actions. (The first
 * commit holds its compiled form as ChatComposables.ProcessScreen.)
 */
@Composable
fun ProcessScreen(itemId: Int, onNavigateBack: () -> Unit, onProcessComplete: () -> Unit, viewModel: ScenarioViewModel) {
    val uiState = viewModel.uiState.collectAsState()
    // The details flag starts empty and is created once per screen.
    val showDetails = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // A failed pick is shown in a dialog until it is dismissed.
    val pickError = remember { mutableStateOf<String?>(null) }
    val picker = rememberAttachmentPicker({ uiState.value.attachedFiles.size }, { pickError.value = it }, viewModel::addAttachment)
    // Keyed on itemId, so the item is loaded again when a different id is shown, and skipped when
    // the view model already holds it (a recreated screen keeps its error).
    LaunchedEffect(itemId) {
        if (uiState.value.project?.id != itemId) viewModel.loadProject(itemId)
    }
    // The compiled form's load job also focuses the field (SelectConversationCoroutine kind 0).
    FocusOnce(focusRequester) { uiState.value.isProcessing }
    val result = uiState.value.result
    // Keyed on the result value, so onProcessComplete runs again each time a new result arrives.
    LaunchedEffect(result) { if (result != null) onProcessComplete() }
    BackHandler(onBack = onNavigateBack)
    val item = uiState.value.project
    val itemText = item?.description?.trim() ?: ""
    // The screen counts as having input unless the text is blank and no file is attached.
    val hasInput = !(uiState.value.inputText.isBlank() && uiState.value.attachedFiles.isEmpty())
    // As the compiled form lays it out: the header holds Back, the title and the details button,
    // the bottom bar Process, and the scaffold keeps both clear of the system bars and the keyboard.
    screenScaffold(
        header = {
            topBar(
                navigationIcon = { iconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.process_back), onNavigateBack) },
                actions = {
                    if (itemText.isNotEmpty()) iconButton(Icons.Filled.Info, stringResource(R.string.process_details), { showDetails.value = true })
                },
                title = { title(item?.name ?: "") },
            )
        },
        // Off until the project is loaded, as processText runs only then, and while a picked file is read;
        // it spins while a run goes, as the mega scenario's twin of the compiled bottom bar (SubmitButtonContent) does.
        bottomBar = {
            primaryButton(
                stringResource(R.string.process_submit), viewModel::processText,
                enabled = item != null && hasInput && !uiState.value.isProcessing && !picker.loading.value, loading = uiState.value.isProcessing,
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Under the top bar, so Back stays in reach.
            uiState.value.error?.let { ErrorBanner(it, viewModel::clearError) }
            ScenarioInputField(
                uiState.value.inputText, viewModel::updateInput, stringResource(R.string.process_input_hint), picker,
                attachEnabled = !uiState.value.isProcessing && uiState.value.attachedFiles.size < 5, enabled = !uiState.value.isProcessing, modifier = Modifier.weight(1f),
                fillHeight = true, focusRequester = focusRequester,
            ) {
                SelectedFileList(uiState.value.attachedFiles, !uiState.value.isProcessing, viewModel::removeAttachment, Modifier.padding(horizontal = 16.dp))
            }
        }
    }
    // Details are shown only when the toggle is on and an item is loaded.
    if (showDetails.value && item != null) {
        DetailsDialog(item.name, itemText) { showDetails.value = false }
    }
    pickError.value?.let { ErrorDialog(it) { pickError.value = null } }
    if (uiState.value.insufficientFunds) {
        AlertDialog(
            onDismissRequest = viewModel::dismissInsufficientFunds,
            confirmButton = { TextButton(onClick = viewModel::dismissInsufficientFunds) { Text(stringResource(android.R.string.ok)) } },
            text = {
                Text(stringResource(if (uiState.value.insufficientFundsIsCompany) R.string.mega_no_funds_company else R.string.mega_no_funds))
            },
        )
    }
}

@Composable
fun DetailsDialog(title: String, content: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(title) },
        text = { Text(content) },
    )
}

/**
 * Once per screen (kept across recreation), a moment after it shows, [focusRequester] takes the
 * focus unless [isProcessing] says a run is going.
 */
@Composable
internal fun FocusOnce(focusRequester: FocusRequester, isProcessing: () -> Boolean) {
    val focusedOnce = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (focusedOnce.value) return@LaunchedEffect
        focusedOnce.value = true
        delay(100)
        if (!isProcessing()) runCatching { focusRequester.requestFocus() }
    }
}
