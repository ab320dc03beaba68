package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.auth.ChatMode
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.chat.actions.sendOrStop
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.MessageRole
import app.model.WorkspaceType
import app.filepicker.AttachButton
import app.filepicker.ErrorDialog
import app.filepicker.rememberAttachmentPicker
import app.quanevel.images.ImagesScreen
import app.quanevel.quanevel.R
import app.scenarios.model.PickerState
import app.scenarios.ui.PickerSheet
import app.scenarios.ui.ProjectScreen
import app.ui.ComposeUtils
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import app.ui.components.menuButton
import app.ui.components.title
import shared.DrawerLayout
import shared.MessageItem
import shared.Sidebar

/**
 * The chat: a top bar with the sidebar's menu button, the messages with the streamed reply below
 * them, and the input bar. [onOpenProject] and [onOpenMegaScenario] open what the sidebar's
 * sections list.
 */
@Composable
fun ChatScreen(
    onOpenSettings: () -> Unit,
    onOpenProject: (Int) -> Unit,
    onOpenMegaScenario: (String) -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // Sending needs a session: the chat page starts a new chat when none is open, also after a
    // workspace change has closed the open one. A new chat opens the chat page, so the other
    // pages wait until the chat page is picked.
    LaunchedEffect(viewModel, state.currentSession == null && state.section == ChatMode.CHAT) {
        if (viewModel.uiState.value.currentSession == null && viewModel.uiState.value.section == ChatMode.CHAT) viewModel.newChat()
    }
    // The greeting follows the time of day each time the screen is resumed (NavLambda case 4).
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventHandler(viewModel, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val workspace by viewModel.workspaceState.collectAsState()
    DrawerLayout(state.isSidebarOpen, viewModel::setSidebarOpen, {
        // Credits show for every workspace type except COMPANY.
        Sidebar(
            state, workspace.type != WorkspaceType.COMPANY, viewModel::selectSection, viewModel::selectRemoteConversation,
            viewModel::deleteRemoteConversation, viewModel::loadMoreRemoteConversations, onOpenSettings
        )
    }) {
        // The sidebar's section picks the page: the chat, the projects and mega scenarios, or images.
        when (state.section) {
            ChatMode.CHAT -> ChatContent(state, viewModel)
            ChatMode.SCENARIOS -> ProjectScreen({ onOpenProject(it.id) }, { onOpenMegaScenario(it.slug) }, viewModel::toggleSidebar)
            ChatMode.IMAGES -> ImagesScreen(hiltViewModel(), viewModel::toggleSidebar)
        }
    }
    // A failed reply (a refused payment among them), or a history chat that failed to open or
    // delete from the sidebar of any section, is reported until dismissed.
    state.error?.let { ErrorDialog(it, viewModel::clearError) }
}

// The top bar, the messages and the input bar.
@Composable
private fun ChatContent(state: ChatUiState, viewModel: ChatViewModel) {
    Column(Modifier.fillMaxSize().background(PaletteColors.background).statusBarsPadding().navigationBarsPadding().imePadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            menuButton(viewModel::toggleSidebar)
            // The model's name opens the menu of the models the chat answers with.
            val expanded = remember { mutableStateOf(false) }
            Box {
                Text(
                    state.model.displayName, Modifier.clip(RoundedCornerShape(12.dp)).clickable { expanded.value = true }
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = PaletteColors.textPrimary, style = TypeScale.subtitleStyle
                )
                DropdownMenu(expanded.value, { expanded.value = false }) {
                    ModelMenuItems(ChatOptions.all, viewModel::selectModel, expanded, state.model)
                }
            }
            // The chat's title, as the compiled pill header (PillHeaderLambda) shows it: "New Chat"
            // counts as none, and then the first user message stands for it.
            val chatTitle = state.currentSession?.title?.takeIf { it != "New Chat" }
                ?: state.messages.firstOrNull { it.role == MessageRole.USER }?.content ?: ""
            Box(Modifier.weight(1f).padding(horizontal = 4.dp)) { title(chatTitle) }
            // A new, empty conversation; not while a reply is streaming.
            IconButton(viewModel::newChat, enabled = !state.isStreaming) {
                Icon(Icons.Filled.Edit, stringResource(R.string.chat_new_chat), tint = if (state.isStreaming) PaletteColors.border else PaletteColors.textSecondary)
            }
            // The chat settings: role and style, brief answers and web search.
            val settingsOpen = remember { mutableStateOf(false) }
            IconButton({ settingsOpen.value = true }) {
                Icon(Icons.Filled.Settings, stringResource(R.string.chat_settings_title), tint = PaletteColors.textSecondary)
            }
            if (settingsOpen.value) ChatSettingsSheet(state, viewModel) { settingsOpen.value = false }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (state.messages.isEmpty() && !state.isStreaming) {
                Text(
                    stringResource(state.greetingResId), Modifier.align(Alignment.Center),
                    color = PaletteColors.textPrimary, style = TypeScale.titleStyle
                )
            } else {
                MessageList(state, viewModel)
            }
        }
        ChatInputBar(state, viewModel)
    }
}

// The messages, then the reply being streamed.
@Composable
private fun MessageList(state: ChatUiState, viewModel: ChatViewModel) {
    val listState = rememberLazyListState()
    LaunchedEffect(state.currentSession?.id, state.messages.size, state.isStreaming) {
        listState.animateScrollToItem(state.messages.size)
    }
    LazyColumn(
        Modifier.fillMaxSize(), listState,
        contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(state.messages, key = { it.id }) { message ->
            // Only the latest user message can be edited (AttachmentRowContent case 0).
            val onEdit = if (state.isLatestUserMessage(message)) remember(viewModel, message) { { viewModel.editMessage(message) } } else null
            MessageItem(message, onEdit = onEdit)
        }
        if (state.isStreaming) {
            item {
                MessageItem(
                    ChatMessage(role = MessageRole.ASSISTANT, content = state.streamingContent),
                    isStreaming = true, status = state.streamStatus
                )
            }
        }
    }
}

// The attached files, the input field with its placeholder, and the buttons that attach and that
// send or stop the answer.
@Composable
private fun ChatInputBar(state: ChatUiState, viewModel: ChatViewModel) {
    val error = remember { mutableStateOf<String?>(null) }
    val onError: (String) -> Unit = { error.value = it }
    val picker = rememberAttachmentPicker({ viewModel.uiState.value.attachedFiles.size }, onError, viewModel::addAttachment)
    Column(Modifier.fillMaxWidth().padding(12.dp).clip(RoundedCornerShape(24.dp)).background(PaletteColors.surface)) {
        if (state.attachedFiles.isNotEmpty()) {
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (file in state.attachedFiles) {
                    Box {
                        if (file.isImage) ComposeUtils.imagePreview(file, 56f, 14f, null)
                        else ComposeUtils.fileCard(file.name, file.uppercaseExtension(), ComposeUtils.fileDescription(file), null, false, false)
                        Icon(
                            Icons.Filled.Close, stringResource(R.string.cd_remove_attachment),
                            Modifier.align(Alignment.TopEnd).size(18.dp).background(PaletteColors.background, CircleShape)
                                .clickable { viewModel.removeAttachment(file.id) },
                            tint = PaletteColors.textSecondary
                        )
                    }
                }
            }
        }
        Row(Modifier.padding(start = 4.dp, end = 6.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // At most five attachments, and none while an answer streams.
            AttachButton(picker, !state.isStreaming && state.attachedFiles.size < 5)
            Box(Modifier.weight(1f)) {
                if (state.inputText.isEmpty()) {
                    Text(stringResource(R.string.chat_input_placeholder), color = PaletteColors.textSecondary, style = TypeScale.bodyStyle)
                }
                BasicTextField(
                    state.inputText, viewModel::updateInputText, Modifier.fillMaxWidth(),
                    textStyle = TypeScale.bodyStyle.copy(color = PaletteColors.textPrimary),
                    maxLines = 6, cursorBrush = SolidColor(PaletteColors.accent)
                )
            }
            val description = stringResource(if (state.isStreaming) R.string.chat_stop else R.string.chat_send)
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(PaletteColors.accent)
                    .clickable(role = Role.Button, onClickLabel = description) { sendOrStop(state, viewModel) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    if (state.isStreaming) Icons.Filled.Stop else Icons.AutoMirrored.Filled.Send, description,
                    Modifier.size(20.dp), tint = PaletteColors.background
                )
            }
        }
    }
    error.value?.let { ErrorDialog(it) { error.value = null } }
}

/** The chat settings sheet over the view model: choosing a persona selects its slug (none: "default"). */
@Composable
private fun ChatSettingsSheet(state: ChatUiState, viewModel: ChatViewModel, onDismiss: () -> Unit) {
    PickerSheet(
        PickerState(state), viewModel::toggleExpanded, viewModel::toggleFlag,
        { kind, persona -> viewModel.selectOption(kind as ChatSettingKind, (persona as ChatPersona?)?.slug ?: "default") },
        viewModel::requestAction,
        viewModel::updateSelection,
        onDismiss,
    )
}

/** The model menu's entries: each option, checked when it is the selected one; choosing one closes the menu. */
@Composable
fun ModelMenuItems(options: List<ChatOptions>, onSelect: (ChatOptions) -> Unit, expanded: MutableState<Boolean>, selected: ChatOptions) {
    for (option in options) {
        DropdownMenuItem(
            text = { Text(option.displayName) },
            onClick = {
                onSelect(option)
                expanded.value = false
            },
            trailingIcon = if (option == selected) ({ Icon(Icons.Filled.Check, null, tint = PaletteColors.accent) }) else null
        )
    }
}
