package app.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.stream2.ActiveStreamManager
import app.model.AiModel
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.Workspace
import app.pendinggeneration.UserPreferences
import app.quanevel.domain.AuthRepository
import app.quanevel.domain.ChatRepository
import app.quanevel.repository.WorkspaceRepository
import app.quanevel.quanevel.R
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the chat screen.
 *
 * Manages chat screen state: options, model selection, sidebar and greeting.
 */
class ChatViewModel(
    private val context: Context,
    private val chatRepository: ChatRepository,
    private val authRepository: AuthRepository,
    workspaceRepository: WorkspaceRepository,
    private val userPreferences: UserPreferences,
    private val activeStreamManager: ActiveStreamManager
) : ViewModel() {

    /**
     * Arguments are positional, so their order must match the ChatUiState constructor. The
     * greeting given here is replaced by updateGreeting() during init.
     */
    private val _uiState = MutableStateFlow(
        ChatUiState(
            ChatMode.CHAT, null, emptyList(), "", emptyList(), emptyList(), false, "", null, null,
            false, emptyList(), false, false, false, R.string.greeting_morning, false, "default", "default", false,
            AiModel.SONNET, emptyList(), emptyList(), null, null
        )
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * The placeholder workspace counts as the first value. If the repository then emits a
     * different id, the collector below handles it as a workspace switch.
     */
    val workspaceState: StateFlow<Workspace> = workspaceRepository.observeWorkspace()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Workspace.PERSONAL_WORKSPACE)

    init {
        // Observe active chat ID
        viewModelScope.launch {
            activeStreamManager.activeChatId.collect { chatId ->
                _uiState.update { it.copy(activeStreamedChatId = chatId) }
            }
        }

        viewModelScope.launch {
            activeStreamManager.streamingMessageIdForCurrentChat.collect { messageId ->
                _uiState.update { it.copy(streamingMessageId = messageId) }
            }
        }

        loadHistory(page = 0)
        updateGreeting()

        viewModelScope.launch {
            activeStreamManager.streamedPartialContent.collect { content ->
                _uiState.update { it.copy(streamedPartialContent = content) }
            }
        }

        viewModelScope.launch {
            activeStreamManager.streamedReasoningContent.collect { reasoning ->
                _uiState.update { it.copy(streamedReasoningContent = reasoning) }
            }
        }

        // The stored value is read first, so storage is written only when the new mode differs
        // from it. The first state value also goes through this check.
        viewModelScope.launch {
            _uiState
                .map { it.chatBriefMode }
                .distinctUntilChanged()
                .collect { newMode ->
                    val savedMode = userPreferences.fastModel.first()
                    if (savedMode != newMode) {
                        userPreferences.setFastModel(newMode)
                    }
                }
        }

        // Every distinct value is persisted, including ones copied from a selected chat.
        viewModelScope.launch {
            _uiState
                .map { it.webSearchEnabled }
                .distinctUntilChanged()
                .collect { enabled ->
                    userPreferences.setWebSearchEnabled(enabled)
                }
        }

        // -1 marks "no id seen yet", so the first id only gets recorded. History for the first
        // workspace is already loaded by loadHistory(page = 0) in init.
        viewModelScope.launch {
            var previousWsId: Int = -1
            workspaceState
                .map { it.id }
                .distinctUntilChanged()
                .collect { wsId ->
                    if (previousWsId != -1 && previousWsId != wsId) {
                        // Clear the selected chat before reloading, because a chat from the
                        // previous workspace must not stay selected.
                        _uiState.update { it.copy(selectedChatId = null) }
                        loadHistory(page = 0)
                    }
                    previousWsId = wsId
                }
        }

        // One loader per chat setting kind.
        for (kind in ChatSettingKind.entries) {
            viewModelScope.launch {
                chatRepository.loadOptions(kind)
            }
        }

        viewModelScope.launch {
            authRepository.languages.collect { langs ->
                _uiState.update { it.copy(responseLanguages = langs) }
            }
        }

        // Close failed-files dialog when user adds new files.
        viewModelScope.launch {
            // Any positive count of dropped files resets droppedFiles to 0. Zero values are
            // ignored.
            activeStreamManager.droppedOversizeFiles
                .filter { it > 0 }
                .collect { _uiState.update { s -> s.copy(droppedFiles = 0) } }
        }

        // A stored slug is applied only if the list current at this moment already contains it.
        // With an empty list, the slugs stay "default".
        viewModelScope.launch {
            val preferredRole = userPreferences.selectedRoleSlug.first()
            val preferredStyle = userPreferences.selectedStyleSlug.first()

            if (!preferredRole.isNullOrBlank() && _uiState.value.chatRoles.any { it.slug == preferredRole }) {
                _uiState.update { it.copy(chatRoleSlug = preferredRole) }
            }
            if (!preferredStyle.isNullOrBlank() && _uiState.value.chatStyles.any { it.slug == preferredStyle }) {
                _uiState.update { it.copy(chatStyleSlug = preferredStyle) }
            }
        }

        viewModelScope.launch {
            chatRepository.refreshConversationsTotal()
        }

        // Each newly selected chat brings its own web search flag. A null selection or a failed
        // lookup leaves the flag unchanged.
        viewModelScope.launch {
            _uiState
                .map { it.selectedChatId }
                .distinctUntilChanged()
                .collect { chatId ->
                    if (chatId != null) {
                        chatRepository.getChat(chatId)
                            .onSuccess { chat ->
                                _uiState.update { it.copy(webSearchEnabled = chat.webSearchEnabled) }
                            }
                    }
                }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            chatRepository.refreshPersonas()
        }
    }

    /**
     * If the removed persona was the selected one, selection falls back to "default". Returns the
     * failure message, or null on success or on any other result.
     */
    suspend fun updateSelection(kind: ChatSettingKind, persona: ChatPersona): String? {
        val result = chatRepository.removePersona(kind, persona)
        if (result is app.pendinggeneration.common.Result.Success) {
            if (_uiState.value.getSlug(kind) == persona.slug) {
                selectOption(kind, "default")
            }
        } else if (result is app.pendinggeneration.common.Result.Failure) {
            return result.message
        }
        return null
    }

    fun loadHistory(page: Int) {
        viewModelScope.launch {
            chatRepository.getConversations(page = page)
        }
    }

    /**
     * Returns the failure message, or null otherwise.
     */
    suspend fun requestAction(kind: ChatSettingKind, persona: ChatPersona, name: String, instructions: String): String? {
        val result = chatRepository.updatePersona(kind, persona, name, instructions)
        if (result is app.pendinggeneration.common.Result.Failure) {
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
     * Opening the sidebar reloads page 0 and the conversation total.
     */
    fun setSidebarOpen(open: Boolean) {
        if (_uiState.value.isSidebarOpen == open) return
        _uiState.update { it.copy(isSidebarOpen = open) }
        if (open) {
            loadHistory(page = 0)
            viewModelScope.launch {
                chatRepository.refreshConversationsTotal()
            }
        }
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

    /**
     * Uses the device's local hour. For example, 14 gives afternoon and 22–23 give late evening.
     * The greeting changes only when this is called.
     */
    fun updateGreeting() {
        _uiState.update { it.copy(greetingRes = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 0..4 -> R.string.greeting_late_night
            in 5..6 -> R.string.greeting_early_morning
            in 7..11 -> R.string.greeting_morning
            in 12..16 -> R.string.greeting_afternoon
            in 17..21 -> R.string.greeting_evening
            else -> R.string.greeting_late_evening
        }) }
    }
}
