/*
 * Runs one of two selection flows, chosen by which constructor built the object. The scenario flow
 * (kind 0) asks the scenario view model to load the requested subvariant when it is not already
 * selected, then requests input focus once, guarded by a shared flag. The chat flow (kind 1)
 * fetches a remote conversation and copies file attachments onto it from a matching local copy. It
 * then saves the result locally and switches the chat UI state to show it. Every dependency is
 * nullable, and each branch unwraps only the ones its own constructor supplied.
 */
package app.scenario.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import app.auth.ChatMode
import app.auth.ChatViewModel
import app.auth.ScenarioUiState
import app.auth.ScenarioViewModel
import app.data.Failure
import app.data.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor is private so that kind is set only together with its matching non-null
 * dependencies, which is what keeps the !! unwraps in invoke from failing.
 */
class SelectConversationCoroutine private constructor(
    private val kind: Int,
    private val conversationId: Int,
    private val scenarioViewModel: ScenarioViewModel?,
    private val uiState: State<ScenarioUiState>?,
    private val historyLaunched: MutableState<Boolean>?,
    private val focusRequester: FocusRequester?,
    private val viewModel: ChatViewModel?,
) {

    /**
     * Chat flow: only viewModel is supplied, and kind is 1.
     */
    constructor(
        conversationId: Int,
        viewModel: ChatViewModel,
    ) : this(
        kind = 1,
        conversationId = conversationId,
        scenarioViewModel = null,
        uiState = null,
        historyLaunched = null,
        focusRequester = null,
        viewModel = viewModel,
    )

    /**
     * Scenario flow: every scenario dependency is supplied, and kind is 0.
     */
    constructor(
        conversationId: Int,
        viewModel: ScenarioViewModel,
        uiState: State<ScenarioUiState>,
        historyLaunched: MutableState<Boolean>,
        focusRequester: FocusRequester,
    ) : this(
        kind = 0,
        conversationId = conversationId,
        scenarioViewModel = viewModel,
        uiState = uiState,
        historyLaunched = historyLaunched,
        focusRequester = focusRequester,
        viewModel = null,
    )

    /**
     * The CoroutineScope receiver is not used for the load; that work is launched in
     * scenarioViewModel.viewModelScope instead, while the delay and the repository calls run in
     * the caller's coroutine.
     */
    suspend operator fun CoroutineScope.invoke() {
        when (kind) {
            0 -> {
                val scenarioViewModel = scenarioViewModel!!
                val uiState = uiState!!
                val historyLaunched = historyLaunched!!
                val focusRequester = focusRequester!!

                val selected = uiState.value.selectedSubvariant
                // A reload happens only when nothing is selected or a different id is selected;
                // for example, with subvariant 5 selected and conversationId 5, nothing is loaded.
                // The launch does not wait, so the code below runs before loading finishes.
                if (selected == null || selected.id != conversationId) {
                    scenarioViewModel.viewModelScope.launch {
                        scenarioViewModel.loadSubvariant(conversationId)
                    }
                }
                // The flag limits the focus step to one run for as long as the flag stays true,
                // while the load check above still runs on every call.
                if (historyLaunched.value) return
                historyLaunched.value = true

                // request focus once, after a short delay
                delay(100)
                // After the 100 ms delay, focus is skipped while processing, and any exception
                // from requestFocus, such as one thrown when the requester is not attached, is
                // swallowed.
                if (!uiState.value.isProcessing) {
                    runCatching { focusRequester.requestFocus() }
                }
            }
            else -> {
                val viewModel = viewModel!!
                Log.d("ChatViewModel", "selectRemoteConversation: id=$conversationId")
                // The loading flag is set before the fetch and is cleared again in both the
                // success branch and the failure branch.
                viewModel._uiState.update { it.copy(isLoadingRemote = true) }
                
                val remoteResult = viewModel.chatRepository.getRemoteConversation(conversationId)
                when (remoteResult) {
                    is Success -> {
                        val remote = remoteResult.value
                        Log.d("ChatViewModel", "selectRemoteConversation: Got '${remote.title}' with ${remote.messages.size} messages")
                        
                        // Check if we have local copies with attachments for any messages
                        val localSession = viewModel.chatRepository.getLocalConversationByServerId(conversationId)
                        val localMsgCount = localSession?.messages?.size ?: 0
                        val hasAnyAttachments = localSession?.messages?.any { it.attachedFiles.isNotEmpty() }
                        Log.d("ChatViewModel", "selectRemoteConversation: localSession=${localSession?.id}, localMsgCount=$localMsgCount, hasAttachments=$hasAnyAttachments")
                        
                        // Merge: take attachedFiles from the local message at the same index when it has any
                        val mergedMessages = if (localSession != null && localSession.messages.isNotEmpty() && localSession.messages.any { it.attachedFiles.isNotEmpty() }) {
                            remote.messages.mapIndexed { index, serverMsg ->
                                val localMsg = localSession.messages.getOrNull(index)
                                if (localMsg != null && localMsg.attachedFiles.isNotEmpty()) {
                                    Log.d("ChatViewModel", "selectRemoteConversation: merging ${localMsg.attachedFiles.size} files at index $index")
                                    serverMsg.copy(attachedFiles = localMsg.attachedFiles)
                                } else {
                                    serverMsg
                                }
                            }
                        } else {
                            remote.messages
                        }
                        
                        // The remote session's own fields are kept, and only its message list is
                        // replaced with the merged one.
                        val finalSession = remote.copy(messages = mergedMessages)
                        val recoveredCount = mergedMessages.count { it.attachedFiles.isNotEmpty() }
                        Log.d("ChatViewModel", "selectRemoteConversation: merged ${recoveredCount} msgs with attachments")
                        
                        // Save merged data locally
                        viewModel.chatRepository.upsertSession(finalSession)
                        // The session is upserted first, and then every merged message is saved
                        // under finalSession.id, one call per message.
                        mergedMessages.forEach { viewModel.chatRepository.saveMessage(finalSession.id, it) }
                        
                        // Switches to chat mode and clears the draft text, attachments and
                        // streaming state, so nothing from the previous conversation carries over.
                        viewModel._uiState.update { state ->
                            state.copy(
                                mode = ChatMode.CHAT,
                                currentSession = finalSession,
                                messages = mergedMessages,
                                inputText = "",
                                inputImages = emptyList(),
                                inputFiles = emptyList(),
                                streamingText = "",
                                isSending = false,
                                isLoadingRemote = false
                            )
                        }
                    }
                    is Failure -> {
                        Log.e("ChatViewModel", "selectRemoteConversation: Error - ${remoteResult.error}")
                        // On failure, the current session and messages are left as they were; only
                        // the loading flag is cleared and the error is stored.
                        viewModel._uiState.update { it.copy(isLoadingRemote = false, historyError = remoteResult.error) }
                    }
                }
            }
        }
    }
}
