/*
 * Runs one background job of a chat view model, chosen by an integer kind. Kinds 0, 2 and 4 to 8
 * collect a flow into a StateCollector, whose own kind picks the state field to update. The other
 * kinds load the profile or balance, prune old file context, repair role and style choices, or
 * start a new session. Every state change goes through owner._uiState.
 */
package app.auth

import app.model.ChatSettingKind
import app.quanevel.repository.ChatRepositoryImpl
import kotlinx.coroutines.flow.update
import result.Success

/** Initialization, data loading and state collection work, selected by kind. */
class ChatViewModelTask(
    private val kind: Int,
    private val owner: ChatViewModel,
) {
    /**
     * For the collecting kinds, run suspends as long as the collected flow keeps emitting, so a
     * caller running several kinds one after another would stall at the first of them.
     */
    suspend fun run() {
        when (kind) {
            0 -> owner.authRepository.observeAuthState().collect(
                StateCollector(owner, 0)
            )
            // A failed profile request leaves the state unchanged, because only a Success result
            // is copied in. The balance request in the else branch works the same way.
            1 -> { val result = owner.authRepository.getUserProfile(); if (result is Success) owner._uiState.update { current -> current.copy(
                    userProfile = result.data) } }
            2 -> { owner.activeStreamManager.stateUpdates.collect(
                StateCollector(owner, 1)
            ) }
            // The cutoff is the current time minus 86,400,000 ms, which is one day. The cast means
            // this kind requires chatRepository to be a ChatRepositoryImpl and throws
            // ClassCastException otherwise.
            3 -> { val cutoff = System.currentTimeMillis() - (24*60*60*1000L); val repo = owner.chatRepository as ChatRepositoryImpl; repo.fileContextDao.deleteOlderThan(cutoff) }
            4 -> {
                owner.userPreferences.sidebarOpen.collect(StateCollector(owner, 2))
                // sidebarOpen → StateCollector.emit
            }
            5 -> {
                owner.userPreferences.roleSlug.collect(StateCollector(owner, 3))
                // roleSlug → StateCollector.emit
            }
            6 -> {
                owner.userPreferences.styleSlug.collect(StateCollector(owner, 4))
                // styleSlug → StateCollector.applyMode()
            }
            7 -> {
                // The fastModel preference goes to collector kind 5, which sets chatBriefMode.
                owner.userPreferences.fastModel.collect(StateCollector(owner, 5))
                // styleMirror → StateCollector.emit
            }
            8 -> {
                owner.userPreferences.selectedModel.collect(StateCollector(owner, 6))
                // selectedModel → StateCollector.emit
            }
            9 -> {
                owner.chatRepository.seedDefaults()
                // The state is reread on each pass, so a selectOption made for one kind is seen by
                // the next. ROLE is checked against roles and every other kind against styles. For
                // example, roles a and b with a stored slug c selects "default", while an empty
                // list is skipped.
                for (kind in ChatSettingKind.entries) {
                    val value = owner.uiState.value
                    val options = if (kind == ChatSettingKind.ROLE) value.roles else value.styles
                    if (options.isNotEmpty() && options.none { it.slug == value.getSlug(kind) }) owner.selectOption(kind, "default")
                }
            }
            10 -> {
                // A new session switches to chat mode and clears messages, input, attachments,
                // context files and the streaming reply of the chat left.
                val session = owner.chatRepository.createSession()
                owner._uiState.update { current ->
                    current.copy(
                        section = ChatMode.CHAT, currentSession = session,
                        messages = emptyList(), inputText = "",
                        attachedFiles = emptyList(), attachmentFailures = emptyList(),
                        isStreaming = false, streamingContent = "", streamStatus = null,
                    ) } }
            else -> { val result = owner.authRepository.getUserBalance(); if (result is Success) owner._uiState.update { current -> current.copy(userBalance = result.data) } }
        }
    }
}
