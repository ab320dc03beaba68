package app.auth

import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.ChatSession
import app.model.ChatSettingKind
import app.model.ChatStatus
import app.model.MessageRole
import app.model.UserBalance
import app.model.UserProfile
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem

data class ChatUiState(
    val section: ChatMode,
    val currentSession: ChatSession?,
    val messages: List<ChatMessage>,
    val inputText: String,
    val attachedFiles: List<AttachedFile>,
    val attachmentFailures: List<Any>,
    val isStreaming: Boolean,
    val streamingContent: String,
    val streamStatus: ChatStatus?,
    val error: String?,
    val isSidebarOpen: Boolean,
    val remoteConversations: List<ChatConversationListItem>,
    val isLoadingRemote: Boolean,
    val canLoadMoreRemote: Boolean,
    val isLoadingConversation: Boolean,
    val greetingResId: Int,
    val webSearchEnabled: Boolean,
    val chatRoleSlug: String,
    val chatStyleSlug: String,
    val chatBriefMode: Boolean,
    val model: ChatOptions,
    val roles: List<ChatPersona>,
    val styles: List<ChatPersona>,
    val userProfile: UserProfile?,
    val userBalance: UserBalance?,
    /** The local chat whose reply is streaming, or null. */
    val activeStreamedChatId: String? = null,
) {
    /**
     * Returns true when [message] is a user message that comes after the
     * last assistant reply while no stream is running.
     */
    fun isLatestUserMessage(message: ChatMessage): Boolean {
        if (message.role != MessageRole.USER || isStreaming) return false
        // Messages are matched by id. A message not in the list gives false.
        val idx = messages.indexOfFirst { it.id == message.id }
        if (idx < 0) return false
        // indexOfLast returns -1 when there is no assistant message, so any user message then
        // counts as latest. For [U, A, U], index 2 > 1 is true and index 0 is false.
        val lastAssistantIdx = messages.indexOfLast { it.role == MessageRole.ASSISTANT }
        return idx > lastAssistantIdx
    }

    /**
     * Returns the stored slug for a given kind.
     */
    fun getSlug(kind: ChatSettingKind): String =
        if (kind == ChatSettingKind.ROLE) chatRoleSlug else chatStyleSlug

    /**
     * Resolves the human-readable label for the current setting.
     *
     * Strategy:
     * 1. Derive the display name from the stored [getSlug].
     * 2. If the personas are loaded and contain the slug, the label from
     *    [ChatPersona.localizedName] takes priority.
     * 3. Returns null for the "default" slug.
     */
    fun resolveDisplayName(kind: ChatSettingKind): String? {
        val slug = getSlug(kind)
        // "default" returns null before any persona lookup, even if a persona has that slug.
        if (slug == "default") return null

        // If personas are loaded, check for a localized name
        val persona = (if (kind == ChatSettingKind.ROLE) roles else styles).find { it.slug == slug }
        // A missing persona or a null localized name falls through to the raw slug.
        persona?.localizedName?.let { return it }

        // Fallback: use the stored slug as the label
        return slug
    }
}
