/*
 * Turns values from auth, streaming and preference flows into ChatUiState updates, with kind
 * choosing the field that each value goes to. Every write is a compareAndSet retry loop on
 * owner._uiState: it reads the current state, builds a copy and retries if another writer changed
 * the state in between, so concurrent collectors keep each other's fields. Streaming states also
 * drive the stream manager, which is reset when a reply ends with an error or completes. They may
 * also launch a session write and title generation in the view model scope.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.chat.stream2.ChatStreaming
import app.chat.stream2.ScenarioProcessing
import app.chat.stream2.StreamState.Idle as StreamStarted
import app.chat.stream2.StreamState
import app.model.ChatOptions
import app.model.MessageRole
import app.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Each instance serves one flow. Values are cast unchecked, so a value of the wrong type for its
 * kind throws ClassCastException.
 */
class StateCollector(
    private val owner: ChatViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Called for kind 4 with each style slug. In the brief case it suspends on two preference
     * writes before it updates the state.
     */
    private suspend fun applyMode(s: String) {
        val viewModel = owner
        // Any style other than "brief" is stored as the slug, and nothing else changes.
        if (s != "brief") {
            val stateFlow = viewModel._uiState
            while (true) {
                val value = stateFlow.value
                if (stateFlow.compareAndSet(
                    value,
                    (value as ChatUiState).copy(chatStyleSlug = s),
                )
            ) {
                break
            }
        }
        return
    }
        // A stored "brief" style is replaced by the default style with the styleMirror flag set.
        viewModel.userPreferences.setSelectedStyleSlug("default")
        // Both preferences are written first. The state then gets the default slug and
        // chatBriefMode in a single copy.
        viewModel.userPreferences.setFastModel(true)
        val stateFlow = viewModel._uiState
        while (true) {
            val value = stateFlow.value
            if (stateFlow.compareAndSet(
                    value,
                    (value as ChatUiState).copy(chatStyleSlug = "default", chatBriefMode = true),
                )
            ) {
                break
            }
        }
    }

    /**
     * For the model, the string is matched against "provider:model" of each option, and an unmatched
     * value falls back to ChatOptions.SONNET.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A null profile is ignored, so the last profile stays in the state.
            0 -> { val profile = value as UserProfile?; if (profile != null) { val stateFlow = owner._uiState; while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, (cur as ChatUiState).copy(userProfile = profile))) break } } }
            1 -> {
                val x = value as StreamState
                val viewModel = owner
                val streamManager = viewModel.activeStreamManager
                val stateFlow = viewModel._uiState
                when (x) {
                    is StreamStarted -> {
                        // The end of this session's reply can be replaced by Idle before it is
                        // collected: it is taken from the manager then.
                        val missed = streamManager.finished
                        // finished is cleared before the recursive emit, so the same finished
                        // state is handled only once. An Idle that arrives while nothing is
                        // streaming changes nothing.
                        if (stateFlow.value.isStreaming && missed != null && missed.sessionId == stateFlow.value.currentSession?.id) {
                            streamManager.finished = null
                            emit(missed)
                        } else if (stateFlow.value.isStreaming) {
                            while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, cur.copy(isStreaming = false, streamingContent = "", streamStatus = null))) break }
                        }
                    }
                    is ChatStreaming -> {
                        // States are dropped when there is no current session or when they carry
                        // another session's id, so a reply for a different session never writes
                        // into the one shown.
                        var session = stateFlow.value.currentSession
                        if (session != null) {
                            val message = x.completedMessage
                            if (x.sessionId == session.id) {
                                // An error ends streaming, clears the partial content and status,
                                // sets the error and resets the manager.
                                if (x.error != null) {
                                    while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, cur.copy(isStreaming = false, streamingContent = "", streamStatus = null, error = x.error))) break }
                                    streamManager.reset()
                                } else if (x.isComplete && message != null) {
                                    // The conversation id, when present, replaces
                                    // serverConversationId both in the state written below and in
                                    // the stored session.
                                    val count = x.conversationId
                                    if (count != null) {
                                        session = session.copy(serverConversationId = count)
                                        val updated = session
                                        // The server conversation id is saved in its own coroutine, so the
                                        // collector does not wait on the repository write.
                                        viewModel.viewModelScope.launch { viewModel.chatRepository.upsertSession(updated) }
                                    }
                                    // The reply is appended and the streaming fields are cleared
                                    // in one copy, so no state holds both the appended reply and
                                    // its streaming text.
                                    while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, cur.copy(currentSession = session, messages = cur.messages + message, isStreaming = false, streamingContent = "", streamStatus = null))) break }
                                    // User messages are counted after the append. After the first
                                    // exchange there is one, so a title is requested; after the
                                    // second there are two, so none is.
                                    val userMessages = stateFlow.value.messages.filter { it.role == MessageRole.USER }
                                    // The first user message of an untitled session is used to generate its title.
                                    if (!session.isTitleGenerated && userMessages.size == 1) {
                                        val sessionId = session.id
                                        val firstMessage = userMessages.first().content
                                        viewModel.viewModelScope.launch { viewModel.generateTitle(firstMessage, sessionId) }
                                    }
                                    streamManager.reset()
                                } else {
                                    // Any other state for this session updates the partial content
                                    // and status and keeps isStreaming true.
                                    while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, cur.copy(isStreaming = true, streamingContent = x.accumulatedContent, streamStatus = x.status))) break }
                                }
                            }
                        }
                    }
                    is ScenarioProcessing -> {}
                }
            }
            // The sidebarOpen preference sets isSidebarOpen.
            2 -> { val booleanValue = value as Boolean; val stateFlow = owner._uiState; while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, (cur as ChatUiState).copy(isSidebarOpen = booleanValue))) break } }
            3 -> { val s = value as String; val stateFlow = owner._uiState; while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, (cur as ChatUiState).copy(chatRoleSlug = s))) break } }
            4 -> applyMode(value as String)
            // The fastModel preference sets chatBriefMode, including the true value written by
            // applyMode's brief case.
            5 -> { val booleanValue = value as Boolean; val stateFlow = owner._uiState; while (true) { val cur = stateFlow.value; if (stateFlow.compareAndSet(cur, (cur as ChatUiState).copy(chatBriefMode = booleanValue))) break } }
            else -> { val s = value as String; val stateFlow = owner._uiState; var option: ChatOptions; while (true) { val cur = stateFlow.value; val state = cur as ChatUiState; option = ChatOptions.all.firstOrNull { c -> "${c.provider}:${c.model}" == s } ?: ChatOptions.SONNET; if (stateFlow.compareAndSet(cur, state.copy(model = option))) break } }
        }
    }
}
