/*
 * Stores chat sessions, messages and attachment records in a Room database, and calls the chat
 * backend for streamed replies, titles, remote conversations and persona lists. Local reads and
 * writes go through CoroutinesRoom.execute with hand-built queries and DAO task objects; the reads
 * run outside a transaction and the writes inside one. Each network call first gets an id token
 * from the auth repository, and a missing token ends the call before any request is made. The REST
 * calls send the token as a Bearer header, while streamChat passes the bare token to the stream
 * client. Persona lists live in one state flow per setting kind: seedDefaults fills them from the
 * server, and updatePersona and removePersona change them after a successful request.
 */
package app.quanevel.repository

import android.os.CancellationSignal
import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import result.Failure
import result.Outcome as Result
import result.Success
import dao.ChatMessageDao
import dao.ChatSessionDao
import dao.FileContextDao
import dao.FileContextQueryTask
import dao.MessageInsertTask
import dao.MessageQueryTask
import dao.SessionInsertTask
import dao.SessionQueryTask
import dao.SessionTouchTask
import domain.AuthRepositoryContract as AuthRepository
import domain.AuthRepositoryContract as AuthTokenSource
import domain.ChatRepository
import entity.ChatMessageEntity
import entity.ChatSessionEntity
import entity.FileContextEntity
import mapper.ChatMapper
import mapper.SerializedChatMessage
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.ChatSession
import app.model.ChatSettingKind
import app.model.MessageRole
import app.model.ChatParser
import app.chat.stream.ChatApiClient
import app.chat.stream.ChatInput as StreamEvent
import app.chat.stream.chatStreamLambda
import app.quanevel.quanevel.data.remote.api.ChatApi
import app.quanevel.quanevel.data.remote.dto.request.ChatStreamRequest
import app.quanevel.quanevel.data.remote.dto.request.ExistingFileDto
import app.quanevel.quanevel.data.remote.dto.request.ExistingImageDto
import app.quanevel.quanevel.data.remote.dto.request.FileDto
import app.quanevel.quanevel.data.remote.dto.request.GenerateTitleRequest
import app.quanevel.quanevel.data.remote.dto.request.ImageDto
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationsListResponse as ChatConversationsResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto
import app.quanevel.quanevel.data.remote.dto.response.ChatPersonaDto
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Response

private const val TAG = "ChatRepository"

class ChatRepositoryImpl @Inject constructor(
    private val chatSessionDao: ChatSessionDao,
    private val chatMessageDao: ChatMessageDao,
    val fileContextDao: FileContextDao,
    private val chatApi: ChatApi,
    private val chatApiClient: ChatApiClient,
    private val authRepository: AuthRepository,
) : ChatRepository {

    /**
     * One flow is created up front for every ChatSettingKind entry, so getValue(kind) in the
     * persona methods cannot miss. Each flow holds an empty list until seedDefaults or an edit
     * fills it.
     */
    override val settingFlows = ChatSettingKind.entries.associateWith {
        MutableStateFlow<List<ChatPersona>>(emptyList())
    }

    /**
     * Convert ChatPersonaDto to ChatPersona
     */
    private fun ChatPersonaDto.toPersona(): ChatPersona {
        // Merge systemPrompt and styleInstruction into a single instructions field
        return ChatPersona(
            id = id,
            slug = slug,
            nameEn = nameEn,
            nameRu = nameRu,
            prompt = systemPrompt ?: styleInstruction,
            descriptionEn = descriptionEn,
            descriptionRu = descriptionRu,
            isSystem = isSystem
        )
    }

    /**
     * Parse ISO 8601 datetime string to epoch milliseconds
     */
    private fun parseIsoDatetime(dateString: String): Long {
        // Any string that Instant.parse rejects gives the current time instead of an error, so one
        // bad field from the server does not fail the whole conversation load. Callers cannot tell
        // a parsed time from this fallback.
        return try {
            java.time.Instant.parse(dateString).toEpochMilli()
        } catch (_: Exception) {
            System.currentTimeMillis()
        }
    }

    override suspend fun seedDefaults() {
        // The per-kind fetches run at the same time, and coroutineScope waits for all of them, so
        // seedDefaults returns only after every kind has finished or failed.
        coroutineScope {
            // Each kind's list comes from the server; a failed fetch keeps the current list.
            for (kind in ChatSettingKind.entries) launch {
                // A missing token, a non-2xx status or a network error all come back from
                // executeAuthenticated as a Failure, which the check below skips.
                val response = executeAuthenticated { token -> chatApi.getPersonas(token, kind.key) }
                if (response is Success) {
                    // The response is a map keyed by kind key, and only this kind's entry is read.
                    // If the key is missing, the result is an empty list, and that empty list
                    // replaces the current one because the fetch itself succeeded.
                    settingFlows.getValue(kind).value = response.data[kind.key].orEmpty().map { it.toPersona() }
                }
            }
        }
    }

    override suspend fun getMessage(message: ChatMessage) {
        // Only the id of the passed message is used for the lookup; its other fields are ignored.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE id = ?", 1)
        query.bindString(1, message.id)
        val signal = CancellationSignal()
        (CoroutinesRoom.execute(chatMessageDao.db, false, signal, MessageQueryTask(1, chatMessageDao, query)) as ChatMessageEntity?)?.let {
            // A row that is found is written back as read, through MessageInsertTask with flag 1,
            // while saveMessage uses flag 0. If no row exists, nothing is written and the call
            // still returns normally.
            CoroutinesRoom.execute(chatMessageDao.db, true, MessageInsertTask(chatMessageDao, it, 1))
        }
    }

    override suspend fun createSession(): ChatSession {
        // Session ids are random UUIDs, unlike sessions loaded from the server, whose ids use the
        // "remote_" form built in getRemoteConversation.
        val id = UUID.randomUUID().toString()
        // createdAt and lastMessageAt each read the clock separately, so they can differ by a
        // millisecond.
        val session = ChatSession(
            id = id,
            title = "New Chat",
            createdAt = System.currentTimeMillis(),
            lastMessageAt = System.currentTimeMillis(),
            isTitleGenerated = false,
            serverConversationId = null,
            messages = emptyList()
        )
        // The row is written before the session is returned, so a caller can save messages under
        // the returned id right away. The returned object is the in-memory copy, not a value read
        // back from the database.
        CoroutinesRoom.execute(chatSessionDao.db, true, SessionInsertTask(chatSessionDao, ChatMapper.toSessionEntity(session), 1))
        return session
    }

    override suspend fun upsertSession(session: ChatSession) {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE id = ?", 1)
        query.bindString(1, session.id)
        val signal = CancellationSignal()
        // The existence check picks the flag for SessionInsertTask: 1 when no row has this id, and
        // 0 when one does.
        val existing = CoroutinesRoom.execute(chatSessionDao.db, false, signal, SessionQueryTask(chatSessionDao, query, 0)) as ChatSessionEntity?
        if (existing == null) {
            CoroutinesRoom.execute(chatSessionDao.db, true, SessionInsertTask(chatSessionDao, ChatMapper.toSessionEntity(session), 1))
        } else {
            CoroutinesRoom.execute(chatSessionDao.db, true, SessionInsertTask(chatSessionDao, ChatMapper.toSessionEntity(session), 0))
        }
    }

    override suspend fun saveMessage(sessionId: String, message: ChatMessage) {
        // This when has no else branch, so it must cover every MessageRole, and a new role will
        // not compile until it is mapped here. The same rule applies to the mapping in streamChat.
        val role = when (message.role) {
            MessageRole.USER -> "user"
            MessageRole.ASSISTANT -> "assistant"
        }
        // Only id, name, mimeType, fileId, imageUrl and isUploaded are kept; the file's data is
        // not stored. A message with no attachments stores null, not an empty JSON array.
        val attachmentsJson = if (message.attachedFiles.isNotEmpty()) {
            ChatMapper.json.encodeToString(
                message.attachedFiles.map {
                    SerializedChatMessage(it.id, it.name, it.mimeType, it.fileId, it.imageUrl, it.isUploaded)
                }
            )
        } else {
            null
        }
        val entity = ChatMessageEntity(message.id, sessionId, role, message.content, message.timestamp, attachmentsJson)
        // The message is written before the session is touched with the current time, so the
        // session's timestamp moves only after the message row exists. If the insert throws, the
        // touch does not run.
        CoroutinesRoom.execute(chatMessageDao.db, true, MessageInsertTask(chatMessageDao, entity, 0))
        CoroutinesRoom.execute(chatSessionDao.db, true, SessionTouchTask(chatSessionDao, System.currentTimeMillis(), sessionId))
    }

    override suspend fun saveAttachment(
        sessionId: String,
        fileDataUrl: String?,
        imageUrl: String?,
        provider: String,
        fileName: String,
        isImage: Boolean
    ) {
        // Each call makes a new random id, so saving the same attachment twice leaves two rows.
        // The type is stored as "IMAGE" or "FILE", the two literals getAttachments filters on, and
        // fileDataUrl goes into the fileId column.
        val entity = FileContextEntity(
            id = UUID.randomUUID().toString(),
            sessionId = sessionId,
            fileId = fileDataUrl,
            imageUrl = imageUrl,
            type = if (isImage) "IMAGE" else "FILE",
            provider = provider,
            fileName = fileName,
            createdAt = System.currentTimeMillis()
        )
        CoroutinesRoom.execute(fileContextDao.db, true, MessageQueryTask(2, fileContextDao, entity))
    }

    override suspend fun getAttachments(sessionId: String): Pair<List<AttachedFile>, List<AttachedFile>> {
        // Two separate queries split the session's attachment rows by type. A row with any other
        // type string is returned by neither query.
        val fileQuery = RoomSQLiteQuery.acquire("SELECT * FROM file_contexts WHERE session_id = ? AND type = 'FILE'", 1)
        fileQuery.bindString(1, sessionId)
        val fileSignal = CancellationSignal()
        val fileEntities = CoroutinesRoom.execute(fileContextDao.db, false, fileSignal, FileContextQueryTask(fileContextDao, fileQuery, 0)) as List<FileContextEntity>
        val files = fileEntities.map {
            // Rebuilt files have an empty mimeType and empty data and are marked as uploaded, so
            // they can only be sent again by fileId. A row with a null fileId gives an entry that
            // streamChat's existing-file mapping drops.
            AttachedFile(id = it.id, name = it.fileName, mimeType = "", data = "", fileId = it.fileId, imageUrl = null, isUploaded = true)
        }
        val imageQuery = RoomSQLiteQuery.acquire("SELECT * FROM file_contexts WHERE session_id = ? AND type = 'IMAGE'", 1)
        imageQuery.bindString(1, sessionId)
        val imageSignal = CancellationSignal()
        val imageEntities = CoroutinesRoom.execute(fileContextDao.db, false, imageSignal, FileContextQueryTask(fileContextDao, imageQuery, 1)) as List<FileContextEntity>
        val images = imageEntities.map {
            // Rebuilt images work the same way but carry only imageUrl, so an image row with a
            // null URL is dropped by streamChat's existing-image mapping.
            AttachedFile(id = it.id, name = it.fileName, mimeType = "", data = "", fileId = null, imageUrl = it.imageUrl, isUploaded = true)
        }
        // The first element of the pair holds files and the second holds images, matching the
        // order of the two queries.
        return Pair(files, images)
    }

    override suspend fun streamChat(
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
        options: ChatOptions
    ): Flow<StreamEvent> {
        // With no token no request is made, and the flow fails as "Not authenticated", as a stream
        // that breaks does; a flow that ended without any event left the reply waiting for good.
        val idToken = (authRepository as AuthTokenSource).getIdToken()
            ?: return flow {
                // A stop during the token's refresh gives null too; it stays a stop.
                currentCoroutineContext().ensureActive()
                throw IOException("Not authenticated")
            }

        // The token above is fetched when streamChat is called, not when the returned flow is
        // collected. Past messages send only their role and content, so attachments on earlier
        // messages are not resent through this list.
        val messageDtos = messages.map { message ->
            val role = when (message.role) {
                MessageRole.USER -> "user"
                MessageRole.ASSISTANT -> "assistant"
            }
            app.quanevel.quanevel.data.remote.dto.request.ChatMessageDto(role, message.content)
        }
        // New images go inline as base64 data with their mime type. An empty list becomes null, so
        // the request carries null instead of an empty array, and the same applies to the three
        // lists below.
        val imageDtos = images.map { ImageDto("base64", it.data, it.mimeType) }
            .takeIf { it.isNotEmpty() }
        val fileDtos = files.map { FileDto(it.data, it.name, it.mimeType) }
            .takeIf { it.isNotEmpty() }
        // Only attachments already uploaded to the provider are referenced by their id or URL
        val existingFileDtos = existingFiles.mapNotNull { file ->
            file.fileId?.let { ExistingFileDto(it, "anthropic", file.name) }
        }.takeIf { it.isNotEmpty() }
        // Existing files and images both get the same fixed provider string; options.provider goes
        // only into modelProvider.
        val existingImageDtos = existingImages.mapNotNull { image ->
            image.imageUrl?.let { ExistingImageDto(it, "anthropic", image.name) }
        }.takeIf { it.isNotEmpty() }

        // A persona or style slug equal to "default" is sent as null, and any other slug is sent
        // unchanged.
        val request = ChatStreamRequest(
            messageDtos,
            workspace,
            conversationId,
            imageDtos,
            fileDtos,
            existingFileDtos,
            existingImageDtos,
            personaSlug.takeIf { it != "default" },
            styleSlug.takeIf { it != "default" },
            thinking,
            webSearch,
            modelProvider = options.provider,
            model = options.model
        )
        // channelFlow is cold: nothing runs until the flow is collected, and each collection runs
        // chatStreamLambda again with the same request and token.
        return channelFlow {
            chatStreamLambda(chatApiClient, request, idToken)
        }
    }

    // ============================================================
    // Backend Integration Methods
    // ============================================================

    suspend fun <T> executeAuthenticated(block: suspend (String) -> Response<T>): Result<T> {
        // The block receives the full "Bearer <token>" header value and returns the raw Retrofit
        // response. Every outcome is folded into a Success or a Failure.
        return try {
            val idToken = (authRepository as AuthTokenSource).getIdToken()
                ?: return Failure("Not authenticated")

            val response = block("Bearer $idToken")
            val body = response.body()
            // A 2xx status with an empty body still counts as a failure here, because Success
            // needs the body.
            if (response.raw().isSuccessful && body != null) {
                Success(body)
            } else {
                // Prefer the server's "detail" message from the error body
                val detail = runCatching {
                    // Any failing step is caught by runCatching and falls back to the status text:
                    // no error body, a body that is not JSON, or no "detail" key. For example, a
                    // 404 that returns an HTML page gives "Server error: 404".
                    Json.parseToJsonElement(response.errorBody()!!.string())
                        .jsonObject["detail"]!!.jsonPrimitive.content
                }.getOrNull()
                Failure(detail ?: "Server error: ${response.raw().code}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as an IOException from the network, becomes a Failure that
            // keeps its message and cause.
            Failure(e.message ?: "Network error", e)
        }
    }

    override suspend fun generateTitle(message: String): Result<String> {
        return try {
            val idToken = (authRepository as AuthTokenSource).getIdToken()
                ?: return Failure("Not authenticated")

            // Unlike executeAuthenticated, a failed title request reports only the status code and
            // does not read the server's detail message.
            val response = chatApi.generateTitle("Bearer $idToken", GenerateTitleRequest(message))

            if (response.raw().isSuccessful && response.body() != null) {
                Success(response.body()!!.title)
            } else {
                Failure("Failed to generate title: ${response.raw().code}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Failed to generate title", e)
        }
    }

    override suspend fun getRemoteConversations(
        workspace: String,
        limit: Int,
        offset: Int
    ): Result<ChatConversationsResponse> {
        Log.d(TAG, "getRemoteConversations: workspace=$workspace, limit=$limit, offset=$offset")
        return try {
            val idToken = (authRepository as AuthTokenSource).getIdToken()
                ?: return Failure("Not authenticated")

            val response = chatApi.getConversations(
                authHeader = "Bearer $idToken",
                limit = limit,
                offset = offset,
                workspace = workspace
            )

            // The parsed body is returned as is, with no mapping to local models and no local
            // storage.
            if (response.raw().isSuccessful && response.body() != null) {
                Success(response.body()!!)
            } else {
                Log.e(TAG, "getRemoteConversations: Failed ${response.raw().code}")
                Failure("Failed to get conversations: ${response.raw().code}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "getRemoteConversations: Error", e)
            Failure(e.message ?: "Failed to get conversations", e)
        }
    }

    override suspend fun getRemoteConversation(conversationId: Int): Result<ChatSession> {
        Log.d(TAG, "getRemoteConversation: id=$conversationId")
        return try {
            val idToken = (authRepository as AuthTokenSource).getIdToken()
                ?: return Failure("Not authenticated")

            val response = chatApi.getConversation(
                authHeader = "Bearer $idToken",
                conversationId = conversationId
            )

            if (response.raw().isSuccessful && response.body() != null) {
                val conversation = response.body()!!
                Log.d(TAG, "getRemoteConversation: Got conversation '${conversation.name}' with ${conversation.chatHistory.size} messages")
                // Convert ChatConversationResponse to local ChatSession model
                val messages = conversation.chatHistory.mapIndexed { index, msg: ChatMessageDto ->
                    // Parse role string to MessageRole enum
                    val messageRole = ChatParser.parseRole(msg.role)
                    // Each id combines the conversation id and the message's position, so
                    // reloading gives the same ids; for example, the third message of conversation
                    // 7 gets "7_2". Timestamps are made up to keep the server's order: with three
                    // messages and the current time T, they get T-3000, T-2000 and T-1000.
                    ChatMessage(
                        id = "${conversationId}_${index}",
                        role = messageRole,
                        content = msg.content,
                        timestamp = System.currentTimeMillis() - ((conversation.chatHistory.size - index) * 1000)
                    )
                }
                // The "remote_<id>" session id is the one getLocalConversationByServerId falls
                // back to. The title is marked as generated, and both times come from the server,
                // or the current time if parsing fails.
                Success(
                    ChatSession(
                        id = "remote_$conversationId",
                        title = conversation.name,
                        createdAt = parseIsoDatetime(conversation.createdAt),
                        lastMessageAt = parseIsoDatetime(conversation.updatedAt),
                        isTitleGenerated = true,
                        serverConversationId = conversationId,
                        messages = messages
                    )
                )
            } else {
                Log.e(TAG, "getRemoteConversation: Failed ${response.raw().code}")
                Failure("Failed to get conversation: ${response.raw().code}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "getRemoteConversation: Error", e)
            Failure(e.message ?: "Failed to get conversation", e)
        }
    }

    override suspend fun deleteRemoteConversation(conversationId: Int): Result<Unit> {
        Log.d(TAG, "deleteRemoteConversation: id=$conversationId")
        return try {
            val idToken = (authRepository as AuthTokenSource).getIdToken()
                ?: return Failure("Not authenticated")

            val response = chatApi.deleteConversation(
                authHeader = "Bearer $idToken",
                conversationId = conversationId
            )

            // Any 2xx status counts as success. The body is never read, so an empty response is
            // accepted here.
            if (response.raw().isSuccessful) {
                Log.d(TAG, "deleteRemoteConversation: Success")
                Success(Unit)
            } else {
                Log.e(TAG, "deleteRemoteConversation: Failed ${response.raw().code}")
                Failure("Failed to delete conversation: ${response.raw().code}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "deleteRemoteConversation: Error", e)
            Failure(e.message ?: "Failed to delete conversation", e)
        }
    }

    override suspend fun getLocalConversationByServerId(serverConversationId: Int): ChatSession? {
        // Several local sessions may share the same serverConversationId.
        // Prefer the one whose messages carry attachments.

        // First, get all sessions with this serverConversationId
        val sessionQuery = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE server_conversation_id = ?", 1)
        sessionQuery.bindLong(1, serverConversationId.toLong())
        val sessionSignal = CancellationSignal()
        // The query has no ORDER BY, so the rows come back in whatever order the database gives,
        // and that order decides which copy is checked first.
        val sessionEntities = CoroutinesRoom.execute(chatSessionDao.db, false, sessionSignal, SessionQueryTask(chatSessionDao, sessionQuery, 1)) as List<ChatSessionEntity>

        // Try each session until we find one with a message that has attachments
        for (sessionEntity in sessionEntities) {
            // Messages are loaded one session at a time, oldest first, and the search stops at the
            // first session with any attached file; later sessions are never read.
            val messageQuery = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE session_id = ? ORDER BY timestamp ASC", 1)
            messageQuery.bindString(1, sessionEntity.id)
            val messageSignal = CancellationSignal()
            val messageEntities = CoroutinesRoom.execute(chatMessageDao.db, false, messageSignal, MessageQueryTask(0, chatMessageDao, messageQuery)) as List<ChatMessageEntity>
            val messages = messageEntities.map { ChatMapper.toChatMessage(it) }
            if (messages.any { it.attachedFiles.isNotEmpty() }) {
                return ChatSession(
                    id = sessionEntity.id,
                    title = sessionEntity.title,
                    createdAt = sessionEntity.createdAt,
                    lastMessageAt = sessionEntity.lastMessageAt,
                    isTitleGenerated = sessionEntity.isTitleGenerated,
                    serverConversationId = sessionEntity.serverConversationId,
                    messages = messages
                )
            }
        }

        // Otherwise the copy that each open of the server's history saves, else the first one (or null if none exist)
        val sessionEntity = sessionEntities.firstOrNull { it.id == "remote_$serverConversationId" } ?: sessionEntities.firstOrNull() ?: return null
        // If the query found no rows, null has already been returned above. The chosen copy's
        // messages are returned even when there are none.
        val messageQuery = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE session_id = ? ORDER BY timestamp ASC", 1)
        messageQuery.bindString(1, sessionEntity.id)
        val messageSignal = CancellationSignal()
        val messageEntities = CoroutinesRoom.execute(chatMessageDao.db, false, messageSignal, MessageQueryTask(0, chatMessageDao, messageQuery)) as List<ChatMessageEntity>
        val messages = messageEntities.map { ChatMapper.toChatMessage(it) }
        // This path builds the session the same way as the loop above, so the result differs from
        // the first path only in carrying no attachments.
        return ChatSession(
            id = sessionEntity.id,
            title = sessionEntity.title,
            createdAt = sessionEntity.createdAt,
            lastMessageAt = sessionEntity.lastMessageAt,
            isTitleGenerated = sessionEntity.isTitleGenerated,
            serverConversationId = sessionEntity.serverConversationId,
            messages = messages
        )
    }

    override suspend fun updatePersona(
        style: ChatSettingKind,
        persona: ChatPersona?,
        name: String,
        instructions: String
    ): Result<ChatPersona> {
        // The body holds the name, plus the instructions under the kind's own key, so one request
        // shape works for every setting kind.
        val body = mapOf("name" to name, style.key to instructions)
        val result = executeAuthenticated { token ->
            // A null persona is a new one.
            if (persona == null) chatApi.createPersona(token, style.key, body)
            else chatApi.updatePersona(token, style.key, persona.id, body)
        }
        return when (result) {
            is Success -> {
                // The persona the server returns, not the values passed in, goes into the flow and
                // back to the caller.
                val updated = result.data.toPersona()
                val flow = settingFlows.getValue(style)
                // update applies the change atomically. A persona whose id is already listed is
                // replaced in place, keeping the list order, and a new id is added at the end.
                flow.update { list ->
                    if (list.any { it.id == updated.id }) {
                        list.map { if (it.id == updated.id) updated else it }
                    } else {
                        list + updated
                    }
                }
                Success(updated)
            }
            is Failure -> result
        }
    }

    override suspend fun removePersona(
        style: ChatSettingKind,
        persona: ChatPersona
    ): Result<Unit> {
        val result = executeAuthenticated { token ->
            chatApi.deletePersona(token, style.key, persona.id)
        }
        // The local list changes only after the server confirms the delete. A failed delete leaves
        // the persona listed, and an id that is not in the list changes nothing.
        if (result is Success) {
            val flow = settingFlows.getValue(style)
            flow.update { list -> list.filterNot { it.id == persona.id } }
        }
        return result
    }
}
