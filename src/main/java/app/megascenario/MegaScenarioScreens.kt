@file:JvmName("MegaScenarioScreensKt")

/*
 * The mega scenario form: the scenario's blocks by slug (title, pills, toggles, files, prompt),
 * the checks of ViewModel.submit shown at their blocks, and processing. When the result arrives
 * the screen hands over to the result route.
 */
package app.megascenario

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.MegaScenarioUiState
import app.auth.MegaScenarioViewModel
import app.filepicker.AttachButton
import app.filepicker.ErrorDialog
import app.filepicker.FilePickerState
import app.filepicker.SelectedFileList
import app.filepicker.rememberAttachmentPicker
import app.model.AttachedFile
import app.model.EmptyCustomInput
import app.model.Files
import app.model.MissingPrompt
import app.model.MissingSelection
import app.model.Pills
import app.model.Prompt
import app.model.Title
import app.model.Toggle
import app.model.TooLong
import app.model.Unsupported
import app.quanevel.quanevel.R
import app.scenario.ui.BlockInputHandler
import app.scenario.ui.ConversationCardContent
import app.scenario.ui.ZtContentLambda
import app.ui.components.backButton
import app.ui.components.primaryButton
import app.ui.components.title
import app.ui.components.topBar
import feedback.ErrorBanner
import theme.AppScaffold
import app.scenarios.ui.CaptionText
import theme.CaptionTextStyle
import theme.TitleTextStyle
import shared.FocusOnce
import theme.accentColor
import theme.errorColor
import theme.inputTextStyle
import theme.surfaceColor
import theme.textMutedColor
import theme.textPrimaryColor

/**
 * The form of the mega scenario [slug]. [onProcessed] runs once the result has arrived; the back
 * button stops a running process first.
 */
@Composable
fun MegaScenarioScreen(
    slug: String,
    onNavigateBack: () -> Unit,
    onProcessed: () -> Unit,
    viewModel: MegaScenarioViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    LaunchedEffect(slug) { viewModel.loadScenario(slug) }
    // The result route shows the result; it clears it when it closes.
    LaunchedEffect(uiState.value.result) {
        if (uiState.value.result != null) onProcessed()
    }
    val state = uiState.value
    AppScaffold(
        topBar = {
            topBar(
                navigationIcon = {
                    backButton {
                        viewModel.stopProcessing()
                        onNavigateBack()
                    }
                },
                title = { title(state.scenario?.name.orEmpty()) },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            val scenario = state.scenario
            when {
                scenario != null -> MegaScenarioForm(state, viewModel)
                state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // A failed load offers a retry.
                else -> Column(
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CaptionText(state.error ?: stringResource(R.string.mega_load_failed))
                    TextButton(onClick = { viewModel.loadScenario(slug) }) { Text(stringResource(R.string.mega_retry)) }
                }
            }
            // Over the form's top and under the top bar, so the form's button and Back stay in reach.
            val error = state.error
            if (error != null && scenario != null) {
                ErrorBanner(error, viewModel::clearError)
            }
        }
    }
    if (state.insufficientFunds) {
        AlertDialog(
            onDismissRequest = viewModel::dismissInsufficientFunds,
            confirmButton = { TextButton(onClick = viewModel::dismissInsufficientFunds) { Text(stringResource(android.R.string.ok)) } },
            text = {
                Text(stringResource(if (state.insufficientFundsIsCompany) R.string.mega_no_funds_company else R.string.mega_no_funds))
            },
        )
    }
}

/** The scenario's blocks in document order, each drawn by its kind; editing stops while processing. */
@Composable
fun MegaScenarioForm(state: MegaScenarioUiState, viewModel: MegaScenarioViewModel) {
    val document = state.scenario?.document ?: return
    val enabled = !state.isProcessing
    val invalid = state.validationError
    val fileError = remember { mutableStateOf<String?>(null) }
    val picker = rememberAttachmentPicker({ viewModel.uiState.value.attachedFiles.size }, { fileError.value = it }, viewModel::addAttachment)
    // Once, a moment after the form shows, the prompt takes the focus unless a run is processing, as the
    // compiled prompt field (ScenarioTextField, handed a FocusRequester) and its focus job (ChatStepContinuation case 8) do.
    val focusRequester = remember { FocusRequester() }
    FocusOnce(focusRequester) { viewModel.uiState.value.isProcessing }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        for (block in document.blocks) {
            when (block) {
                is Title -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(document.title.orEmpty(), color = textPrimaryColor(), style = TitleTextStyle)
                    document.titleHint?.let { CaptionText(it) }
                }

                is Pills -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    BlockLabel(block.label, block.hint)
                    with(
                        ConversationCardContent(
                            block,
                            state.form.customInputs[block.id].orEmpty(),
                            BlockInputHandler(viewModel, block, 1),
                            enabled,
                            state.form.selections[block.id].orEmpty(),
                            BlockInputHandler(viewModel, block, 0),
                        ),
                    ) { invoke() }
                    // The check that failed at this block.
                    if (invalid == MissingSelection(block.id)) FieldError(stringResource(R.string.mega_missing_selection))
                    if (invalid == EmptyCustomInput(block.id)) FieldError(stringResource(R.string.mega_empty_custom_input))
                }

                is Toggle -> with(ZtContentLambda(state, block, viewModel, enabled, 1)) { invokeGroup() }

                is Files -> FilesBlock(block, state.attachedFiles, enabled, viewModel, picker)

                is Prompt ->
                    PromptField(state.form.text, block.placeholder.orEmpty(), enabled, focusRequester) { text ->
                        viewModel.updateForm { it.copy(text = text) }
                    }

                is Unsupported -> CaptionText(stringResource(R.string.mega_block_unsupported))
            }
        }
        // One button after the blocks, a document without a prompt included (SubmitButtonContent),
        // named by the first prompt that names it.
        if (invalid == MissingPrompt) FieldError(stringResource(R.string.mega_missing_prompt))
        if (invalid == TooLong) FieldError(stringResource(R.string.mega_too_long))
        primaryButton(
            text = document.blocks.firstNotNullOfOrNull { (it as? Prompt)?.submitLabel } ?: stringResource(R.string.mega_submit),
            onClick = viewModel::submit,
            modifier = Modifier.fillMaxWidth(),
            // Not while a picked file is still being read (the first commit's SubmitButtonContent).
            enabled = enabled && !picker.loading.value,
            loading = state.isProcessing,
        )
    }
    fileError.value?.let { ErrorDialog(it) { fileError.value = null } }
}

@Composable
private fun BlockLabel(label: String?, hint: String?) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        label?.let { Text(it, color = textPrimaryColor(), style = TitleTextStyle) }
        hint?.let { Text(it, color = textMutedColor(), style = CaptionTextStyle) }
    }
}

@Composable
private fun FieldError(text: String) {
    Text(text, color = errorColor(), style = CaptionTextStyle)
}

/** The prompt's text field; the placeholder shows while it is empty. */
@Composable
private fun PromptField(value: String, placeholder: String, enabled: Boolean, focusRequester: FocusRequester, onValueChange: (String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor(), RoundedCornerShape(16.dp))
            .heightIn(min = 132.dp)
            .padding(16.dp),
    ) {
        if (value.isEmpty()) Text(placeholder, color = textMutedColor(), style = inputTextStyle)
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            enabled = enabled,
            textStyle = inputTextStyle.copy(color = textPrimaryColor()),
            cursorBrush = SolidColor(accentColor()),
        )
    }
}

/**
 * The files block: the attached files, each removable, and the app's attach button (images,
 * documents or a photo), with its five-file and 10 MB limits and their messages, as the first
 * commit's form takes the shared FilePickerState.
 */
@Composable
private fun FilesBlock(block: Files, attached: List<AttachedFile>, enabled: Boolean, viewModel: MegaScenarioViewModel, picker: FilePickerState) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BlockLabel(block.label, block.hint)
        SelectedFileList(attached, enabled, viewModel::removeAttachment)
        AttachButton(picker, enabled && attached.size < 5)
    }
}
