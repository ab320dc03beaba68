package app.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ListUpdateAction
import app.chat.stream2.ActiveStreamManager
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.ChatSession
import app.model.ChatSettingKind
import app.model.MessageRole
import app.model.Workspace
import app.pendinggeneration.UserPreferences
import domain.AuthRepositoryContract as AuthRepository
import domain.ChatRepository
import app.quanevel.repository.WorkspaceRepository
import app.quanevel.quanevel.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import result.Failure
import result.Success

/**
 * ViewModel for the chat screen.
 *
 * Manages chat screen state: options, model selection, sidebar and greeting.
 */
class ChatViewModel(
    val context: Context,
    val chatRepository: ChatRepository,
    val authRepository: AuthRepository,
    workspaceRepository: WorkspaceRepository,
    val userPreferences: UserPreferences,
    val activeStreamManager: ActiveStreamManager
) : ViewModel() {

    /**
     * Arguments are positional, so their order must match the ChatUiState constructor. The
     * greeting given here is replaced by updateGreeting() during init.
     */
    val _uiState = MutableStateFlow(
        ChatUiState(
            ChatMode.CHAT, null, emptyList(), "", emptyList(), emptyList(), false, "", null, null,
            false, emptyList(), false, false, false, R.string.greeting_morning, false, "default", "default", false,
            ChatOptions.SONNET, emptyList(), emptyList(), null, null
        )
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * The placeholder workspace counts as the first value. If the repository then emits a
     * different id, the collector below handles it as a workspace switch.
     */
    val workspaceState: StateFlow<Workspace> = workspaceRepository.observeWorkspace()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Workspace.PERSONAL_WORKSPACE)

    /** The running [loadHistory]; declared before init, which starts the first. */
    private var historyLoad: Job? = null

    /** A next page asked for while [historyLoad] ran. */
    private var nextPageWanted = false

    /** Set by the input bar's Stop; a send whose save it lands in starts no reply. */
    internal var stopTapped = false

    init {
        // Observe active chat ID
        viewModelScope.launch {
            activeStreamManager.activeChatId.collect { chatId ->
                _uiState.update { it.copy(activeStreamedChatId = chatId) }
            }
        }

        // The signed-in user's profile, which the sidebar's profile card shows (kind 0); stream
        // events: partial replies, the finished reply and errors of the current session (kind 2);
        // the stored role, style and brief mode (kinds 5-7) and "provider:model" of the last chosen
        // model (kind 8); the balance the sidebar's profile card shows (kind 11).
        for (kind in intArrayOf(0, 2, 5, 6, 7, 8, 11)) {
            viewModelScope.launch { ChatViewModelTask(kind, this@ChatViewModel).run() }
        }
        // File contexts older than a day are dropped, off the main thread (kind 3).
        viewModelScope.launch(Dispatchers.IO) { ChatViewModelTask(3, this@ChatViewModel).run() }

        loadHistory(page = 0)
        updateGreeting()

        viewModelScope.launch {
            activeStreamManager.streamedPartialContent.collect { content ->
                _uiState.update { it.copy(streamingContent = content) }
            }
        }

        // The stored value is read first, so storage is written only when the new mode differs
        // from it. The first state value is skipped: kind 7 brings the stored mode in.
        viewModelScope.launch {
            _uiState
                .map { it.chatBriefMode }
                .distinctUntilChanged()
                .drop(1)
                .collect { newMode ->
                    val savedMode = userPreferences.fastModel.first()
                    if (savedMode != newMode) {
                        userPreferences.setFastModel(newMode)
                    }
                }
        }

        // Every distinct value after the first state value is persisted, including ones copied
        // from a selected chat.
        viewModelScope.launch {
            _uiState
                .map { it.webSearchEnabled }
                .distinctUntilChanged()
                .drop(1)
                .collect { enabled ->
                    userPreferences.setWebSearchEnabled(enabled)
                }
        }

        // null marks "no id seen yet", so the first id only gets recorded. History for the first
        // workspace is already loaded by loadHistory(page = 0) in init.
        viewModelScope.launch {
            var previousWsId: String? = null
            workspaceState
                .map { it.id }
                .distinctUntilChanged()
                .collect { wsId ->
                    if (previousWsId != null && previousWsId != wsId) {
                        // Clear the selected chat and the listed ones before reloading, because a
                        // chat from the previous workspace must not stay selected or be opened.
                        _uiState.update { it.copy(currentSession = null, remoteConversations = emptyList(), canLoadMoreRemote = false) }
                        loadHistory(page = 0)
                    }
                    previousWsId = wsId
                }
        }

        // Each kind's personas are copied into the state's roles or styles (MultiCollector kind 3).
        for (kind in ChatSettingKind.entries) {
            viewModelScope.launch {
                chatRepository.settingFlows.getValue(kind).collect { list ->
                    _uiState.update { if (kind == ChatSettingKind.ROLE) it.copy(roles = list) else it.copy(styles = list) }
                }
            }
        }

        // The personas load; a selected slug missing from a loaded list falls back to "default"
        // (ChatViewModelTask kind 9). An empty list is skipped.
        viewModelScope.launch { ChatViewModelTask(9, this@ChatViewModel).run() }

        // A stored slug is applied only if the list current at this moment already contains it.
        // With an empty list, the slugs stay "default".
        viewModelScope.launch {
            val preferredRole = userPreferences.selectedRoleSlug.first()
            val preferredStyle = userPreferences.selectedStyleSlug.first()

            if (!preferredRole.isNullOrBlank() && _uiState.value.roles.any { it.slug == preferredRole }) {
                _uiState.update { it.copy(chatRoleSlug = preferredRole) }
            }
            if (!preferredStyle.isNullOrBlank() && _uiState.value.styles.any { it.slug == preferredStyle }) {
                _uiState.update { it.copy(chatStyleSlug = preferredStyle) }
            }
        }

    }

    /**
     * If the removed persona was the selected one, selection falls back to "default". Returns the
     * failure message, or null on success or on any other result.
     */
    suspend fun updateSelection(kind: ChatSettingKind, persona: ChatPersona): String? {
        val result = chatRepository.removePersona(kind, persona)
        if (result is Success) {
            if (_uiState.value.getSlug(kind) == persona.slug) {
                selectOption(kind, "default")
            }
        } else if (result is Failure) {
            return result.message
        }
        return null
    }

    /**
     * Loads 50 of the workspace's server conversations from [page], the number already held: 0
     * replaces the list, any other offset appends to it. A new load cancels the one still running,
     * so a slow reply for the workspace left behind can't replace the new workspace's list.
     */
    fun loadHistory(page: Int) {
        _uiState.update { it.copy(isLoadingRemote = true) }
        historyLoad?.cancel()
        historyLoad = viewModelScope.launch {
            val result = chatRepository.getRemoteConversations(workspaceState.value.id, 50, page)
            // Cancelled by a newer load: the state and a next page asked for are left to that load.
            if (!isActive) return@launch
            _uiState.update {
                if (result is Success) {
                    // A chat made since the last page moves the server's list on: the page may repeat one held.
                    val conversations = ((if (page == 0) emptyList() else it.remoteConversations) + result.data.conversations).distinctBy { c -> c.id }
                    it.copy(remoteConversations = conversations, isLoadingRemote = false, canLoadMoreRemote = page + result.data.conversations.size < result.data.totalCount)
                } else {
                    it.copy(isLoadingRemote = false)
                }
            }
            val wanted = nextPageWanted
            nextPageWanted = false
            if (wanted && result is Success) loadMoreRemoteConversations()
        }
    }

    /**
     * Saves [persona], or creates one when it is null. Returns the failure message, or null otherwise.
     */
    suspend fun requestAction(kind: ChatSettingKind, persona: ChatPersona?, name: String, instructions: String): String? {
        val result = chatRepository.updatePersona(kind, persona, name, instructions)
        if (result is Failure) {
            return result.message
        }
        return null
    }

    /**
     * Every kind other than ROLE updates the style slug.
     */
    fun selectOption(kind: ChatSettingKind, slug: String) {
        when (kind) {
            ChatSettingKind.ROLE -> {
                _uiState.update { it.copy(chatRoleSlug = slug) }
                viewModelScope.launch {
                    userPreferences.setSelectedRoleSlug(slug)
                }
            }
            else -> {
                _uiState.update { it.copy(chatStyleSlug = slug) }
                viewModelScope.launch {
                    userPreferences.setSelectedStyleSlug(slug)
                }
            }
        }
    }

    /**
     * Does nothing when the state already matches, so repeated calls don't trigger reloads.
     * Opening the sidebar reloads page 0 and the conversation total, and the profile card's
     * balance (kind 11), which the replies paid since have changed.
     */
    fun setSidebarOpen(open: Boolean) {
        if (_uiState.value.isSidebarOpen == open) return
        _uiState.update { it.copy(isSidebarOpen = open) }
        if (open) {
            loadHistory(page = 0)
            viewModelScope.launch { ChatViewModelTask(11, this@ChatViewModel).run() }
        }
    }

    fun updateInputText(text: String) {
        _uiState.update { it.copy(inputText = text) }
    }

    /**
     * A new session switches to chat mode and clears messages, input, attachments and streaming
     * text.
     */
    fun newChat() {
        viewModelScope.launch { ChatViewModelTask(10, this@ChatViewModel).run() }
    }

    /** Shows [section] and closes the sidebar it was picked in. */
    fun selectSection(section: ChatMode) {
        _uiState.update { it.copy(section = section, isSidebarOpen = false) }
    }

    /**
     * Loads the next page of the server conversations, unless none is left. Asked for while a
     * load runs (the sidebar's reload), it is loaded once that load succeeds.
     */
    fun loadMoreRemoteConversations() {
        val state = _uiState.value
        if (state.isLoadingRemote) nextPageWanted = true
        if (state.isLoadingRemote || !state.canLoadMoreRemote) return
        loadHistory(state.remoteConversations.size)
    }

    /**
     * Opens the server conversation [conversationId]: its messages, with the files of the local
     * copy's messages at the same places, are saved locally and shown; the draft is discarded.
     */
    fun selectRemoteConversation(conversationId: Int) {
        _uiState.update { it.copy(isLoadingConversation = true) }
        val workspaceId = workspaceState.value.id
        viewModelScope.launch {
            val result = chatRepository.getRemoteConversation(conversationId)
            if (result is Success) {
                val remote = result.data
                val local = chatRepository.getLocalConversationByServerId(conversationId)
                val merged = remote.messages.mapIndexed { index, message ->
                    val localMessage = local?.messages?.getOrNull(index)
                    if (localMessage != null && localMessage.attachedFiles.isNotEmpty()) message.copy(attachedFiles = localMessage.attachedFiles) else message
                }
                val session = remote.copy(messages = merged)
                chatRepository.upsertSession(session)
                // The history's ids stay the same from one fetch to the next; the rows sent here since the
                // last one are in it now, and kept beside it they would come first and shift the files.
                local?.messages?.filter { stored -> merged.none { it.id == stored.id } }?.forEach { chatRepository.getMessage(it) }
                merged.forEach { chatRepository.saveMessage(session.id, it) }
                _uiState.update {
                    // A workspace switch landed meanwhile: a chat of the workspace left is not opened.
                    if (workspaceState.value.id != workspaceId) return@update it.copy(isLoadingConversation = false)
                    it.copy(
                        section = ChatMode.CHAT, currentSession = session, messages = merged, inputText = "", attachedFiles = emptyList(),
                        isStreaming = false, streamingContent = "", streamStatus = null, isLoadingConversation = false, isSidebarOpen = false,
                    )
                }
            } else {
                _uiState.update { it.copy(isLoadingConversation = false, error = (result as? Failure)?.message) }
            }
        }
    }

    /**
     * Deletes the server conversation [conversationId]; the open chat, when it is that one, is
     * closed, and the chat page starts a new one (ChatScreen), so the sidebar's page stays.
     */
    fun deleteRemoteConversation(conversationId: Int) {
        viewModelScope.launch {
            val result = chatRepository.deleteRemoteConversation(conversationId)
            if (result is Success) {
                _uiState.update { state -> state.copy(remoteConversations = state.remoteConversations.filter { it.id != conversationId }) }
                // A load still running may have been answered before the delete: it is replaced by one after it.
                if (_uiState.value.isLoadingRemote) loadHistory(page = 0)
                if (_uiState.value.currentSession?.serverConversationId == conversationId) _uiState.update { it.copy(currentSession = null) }
            } else if (result is Failure) {
                _uiState.update { it.copy(error = result.message) }
            }
        }
    }

    /** Attaches [file] to the next message. */
    fun addAttachment(file: AttachedFile) {
        _uiState.update { it.copy(attachedFiles = it.attachedFiles + file) }
    }

    fun removeAttachment(id: String) {
        _uiState.update { state -> state.copy(attachedFiles = state.attachedFiles.filter { it.id != id }) }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun toggleFlag() {
        val newFlag = !_uiState.value.webSearchEnabled
        _uiState.update { it.copy(webSearchEnabled = newFlag) }
        viewModelScope.launch {
            userPreferences.setWebSearchEnabled(newFlag)
        }
    }

    fun toggleSidebar() {
        setSidebarOpen(!_uiState.value.isSidebarOpen)
    }

    fun toggleExpanded() {
        val newMode = !_uiState.value.chatBriefMode
        _uiState.update { it.copy(chatBriefMode = newMode) }
        viewModelScope.launch {
            userPreferences.setFastModel(newMode)
        }
    }

    /** Chooses the reply model and stores it as "provider:model". */
    fun selectModel(model: ChatOptions) {
        _uiState.update { it.copy(model = model) }
        viewModelScope.launch {
            userPreferences.setSelectedModel("${model.provider}:${model.model}")
        }
    }

    /** The latest user message's Edit: ListUpdateAction kind 0 takes it off the list and calls [resendFrom]. */
    fun editMessage(message: ChatMessage) {
        ListUpdateAction(0, this, message).invoke()
    }

    /** Deletes the stored [message] and puts its text and files back into the input, to be sent again. */
    suspend fun resendFrom(message: ChatMessage) {
        chatRepository.getMessage(message)
        _uiState.update { it.copy(inputText = message.content, attachedFiles = message.attachedFiles) }
    }

    /**
     * Sends [content] in the local [session]: the user message, with the attached files, is saved
     * and shown, and the reply streams with the state's options; StateCollector takes it up.
     */
    suspend fun sendMessage(content: String, session: ChatSession) {
        val state = _uiState.value
        val message = ChatMessage(role = MessageRole.USER, content = content, attachedFiles = state.attachedFiles)
        val messages = state.messages + message
        stopTapped = false
        // Streaming from the tap on, so that a second tap during the save sends nothing (SendAction).
        _uiState.update {
            it.copy(currentSession = session, messages = messages, inputText = "", attachedFiles = emptyList(), isStreaming = true, streamingContent = "", error = null)
        }
        chatRepository.saveMessage(session.id, message)
        val (existingFiles, existingImages) = chatRepository.getAttachments(session.id)
        // A Stop tapped during the save leaves the message unanswered, as a Stop during the reply does.
        if (stopTapped) return
        activeStreamManager.startChat(
            session.id, messages, workspaceState.value.id, session.serverConversationId,
            ArrayList(state.attachedFiles.filter { it.isImage }), ArrayList(state.attachedFiles.filterNot { it.isImage }),
            existingFiles, existingImages, state.webSearchEnabled, state.chatRoleSlug, state.chatStyleSlug, state.chatBriefMode, state.model,
        )
    }

    /** Titles the session [sessionId] after its first user message; a failure keeps the old title. */
    suspend fun generateTitle(message: String, sessionId: String) {
        val result = chatRepository.generateTitle(message)
        val session = _uiState.value.currentSession
        if (result is Success && session?.id == sessionId) {
            val titled = session.copy(title = result.data, isTitleGenerated = true)
            chatRepository.upsertSession(titled)
            _uiState.update { if (it.currentSession?.id == sessionId) it.copy(currentSession = titled) else it }
        }
    }

    /**
     * Uses the device's local hour. For example, 14 gives afternoon and 22–23 give late evening.
     * The greeting changes only when this is called.
     */
    fun updateGreeting() {
        _uiState.update { it.copy(greetingResId = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 0..4 -> R.string.greeting_late_night
            in 5..6 -> R.string.greeting_early_morning
            in 7..11 -> R.string.greeting_morning
            in 12..16 -> R.string.greeting_afternoon
            in 17..21 -> R.string.greeting_evening
            else -> R.string.greeting_late_evening
        }) }
    }
}
