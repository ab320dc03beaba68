/*
 * Declares the suspend calls that chat code uses, both for storing sessions, messages and
 * attachments on the device and for the server's conversations and streamed replies. Server calls
 * wrap their result in Outcome, while local calls return plain values or nothing. streamChat hands
 * back a Flow of ChatInput for a reply.
 */
package domain

import app.chat.stream.ChatInput
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.ChatSession
import app.model.ChatSettingKind
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationsListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import result.Outcome

/** Chat sessions and messages kept on the device, the server's conversations, and the reply stream. */
interface ChatRepository {
    /** The personas of each kind, as loaded by [seedDefaults] and changed by the persona calls. */
    val settingFlows: Map<ChatSettingKind, StateFlow<List<ChatPersona>>>

    suspend fun seedDefaults()

    /** Deletes the stored [message], if there is one. */
    suspend fun getMessage(message: ChatMessage)

    suspend fun createSession(): ChatSession

    suspend fun upsertSession(session: ChatSession)

    suspend fun saveMessage(sessionId: String, message: ChatMessage)

    /**
     * fileDataUrl and imageUrl are both nullable, and isImage tells which kind of attachment is
     * being saved for the session.
     */
    suspend fun saveAttachment(sessionId: String, fileDataUrl: String?, imageUrl: String?, provider: String, fileName: String, isImage: Boolean)

    suspend fun getAttachments(sessionId: String): Pair<List<AttachedFile>, List<AttachedFile>>

    /**
     * conversationId is nullable, so a stream can be started without a server conversation id.
     */
    suspend fun streamChat(
        messages: List<ChatMessage>,
        workspace: String,
        conversationId: Int?,
        images: ArrayList<AttachedFile>,
        files: ArrayList<AttachedFile>,
        existingFiles: List<AttachedFile>,
        existingImages: List<AttachedFile>,
        webSearch: Boolean,
        personaSlug: String,
        styleSlug: String,
        thinking: Boolean,
        options: ChatOptions,
    ): Flow<ChatInput>

    suspend fun generateTitle(message: String): Outcome<String>

    /**
     * limit and offset page through the server's conversations in the given workspace.
     */
    suspend fun getRemoteConversations(workspace: String, limit: Int, offset: Int): Outcome<ChatConversationsListResponse>

    suspend fun getRemoteConversation(conversationId: Int): Outcome<ChatSession>

    suspend fun deleteRemoteConversation(conversationId: Int): Outcome<Unit>

    /**
     * Returns null when no local session carries that server conversation id.
     */
    suspend fun getLocalConversationByServerId(serverConversationId: Int): ChatSession?

    suspend fun updatePersona(style: ChatSettingKind, persona: ChatPersona?, name: String, instructions: String): Outcome<ChatPersona>

    suspend fun removePersona(style: ChatSettingKind, persona: ChatPersona): Outcome<Unit>
}
