package app.quanevel.quanevel.data.remote.api

import app.quanevel.quanevel.data.remote.dto.request.CreateConversationRequest
import app.quanevel.quanevel.data.remote.dto.request.GenerateConversationTitleRequest
import app.quanevel.quanevel.data.remote.dto.request.GenerateTitleRequest
import app.quanevel.quanevel.data.remote.dto.request.UpdateConversationRequest
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationsListResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatPersonaDto
import app.quanevel.quanevel.data.remote.dto.response.GenerateTitleResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the base URL's host and ignores any
 * path on the base URL. Each call returns Response<T>, so a non-2xx status comes back as a result
 * rather than an exception. Callers must check isSuccessful before reading body(), which can be
 * null. Network failures still throw. The caller passes authHeader as the full header value, and
 * nothing here adds a scheme prefix. In getConversations the parameter order is limit, then
 * offset, which differs from the order in its doc, so pass both by name. The defaults give a first
 * page of 50 from offset 0, and offset 50 with limit 50 gives the next page. Retrofit leaves out a
 * null workspace query parameter entirely. The persona calls bind the "{kind}" path segment from
 * the parameter named type. getPersonas returns a map of string keys to persona lists, not a flat
 * list. The two title calls use different prefixes and request types, so they are not
 * interchangeable.
 */
interface ChatApi {
    /**
     * Get list of conversations with optional workspace filter.
     * GET /api/chat-conversations
     * @param authHeader authorization header
     * @param offset pagination offset (default 0)
     * @param limit page size (default 50)
     * @param workspace optional workspace filter
     */
    @GET("/api/chat-conversations")
    suspend fun getConversations(
        @Header("Authorization") authHeader: String,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
        @Query("workspace") workspace: String? = null,
    ): Response<ChatConversationsListResponse>

    /**
     * Get a single conversation.
     * GET /api/chat-conversations/{conversationId}
     * @param authHeader authorization header
     * @param conversationId conversation ID
     */
    @GET("/api/chat-conversations/{conversationId}")
    suspend fun getConversation(
        @Header("Authorization") authHeader: String,
        @Path("conversationId") conversationId: Int,
    ): Response<ChatConversationResponse>

    /**
     * Create a new conversation.
     * POST /api/chat-conversations
     * @param authHeader authorization header
     * @param request create conversation request
     * @param workspace optional workspace query param
     */
    @POST("/api/chat-conversations")
    suspend fun createConversation(
        @Header("Authorization") authHeader: String,
        @Body request: CreateConversationRequest,
        @Query("workspace") workspace: String? = null,
    ): Response<ChatConversationResponse>

    /**
     * Update an existing conversation.
     * PUT /api/chat-conversations/{conversationId}
     * @param authHeader authorization header
     * @param conversationId conversation ID
     * @param request update conversation request
     */
    @PUT("/api/chat-conversations/{conversationId}")
    suspend fun updateConversation(
        @Header("Authorization") authHeader: String,
        @Path("conversationId") conversationId: Int,
        @Body request: UpdateConversationRequest,
    ): Response<ChatConversationResponse>

    /**
     * Delete a conversation.
     * DELETE /api/chat-conversations/{conversationId}
     * @param authHeader authorization header
     * @param conversationId conversation ID
     */
    @DELETE("/api/chat-conversations/{conversationId}")
    suspend fun deleteConversation(
        @Header("Authorization") authHeader: String,
        @Path("conversationId") conversationId: Int,
    ): Response<Unit>

    /**
     * Generate a conversation title.
     * POST /api/chat-conversations/generate-title
     * @param authHeader authorization header
     * @param request generate title request
     */
    @POST("/api/chat-conversations/generate-title")
    suspend fun generateConversationTitle(
        @Header("Authorization") authHeader: String,
        @Body request: GenerateConversationTitleRequest,
    ): Response<GenerateTitleResponse>

    // === Personas ===

    /**
     * Get all available personas by kind.
     * GET /api/v1/chat/{kind}
     * @param authHeader authorization header
     * @param type persona kind
     */
    @GET("/api/v1/chat/{kind}")
    suspend fun getPersonas(
        @Header("Authorization") authHeader: String,
        @Path("kind") type: String,
    ): Response<Map<String, List<ChatPersonaDto>>>

    /**
     * Create a new persona.
     * POST /api/v1/chat/{kind}
     * @param authHeader authorization header
     * @param type persona kind
     * @param body request body fields
     */
    @POST("/api/v1/chat/{kind}")
    suspend fun createPersona(
        @Header("Authorization") authHeader: String,
        @Path("kind") type: String,
        @Body body: Map<String, String>,
    ): Response<ChatPersonaDto>

    /**
     * Update an existing persona.
     * PUT /api/v1/chat/{kind}/{id}
     * @param authHeader authorization header
     * @param type persona kind
     * @param id persona ID
     * @param body request body fields
     */
    @PUT("/api/v1/chat/{kind}/{id}")
    suspend fun updatePersona(
        @Header("Authorization") authHeader: String,
        @Path("kind") type: String,
        @Path("id") id: Int,
        @Body body: Map<String, String>,
    ): Response<ChatPersonaDto>

    /**
     * Delete a persona.
     * DELETE /api/v1/chat/{kind}/{id}
     * @param authHeader authorization header
     * @param type persona kind
     * @param id persona ID
     */
    @DELETE("/api/v1/chat/{kind}/{id}")
    suspend fun deletePersona(
        @Header("Authorization") authHeader: String,
        @Path("kind") type: String,
        @Path("id") id: Int,
    ): Response<Unit>

    /**
     * Generate a chat title.
     * POST /api/v1/chat/generate-title
     * @param authHeader authorization header
     * @param request generate title request
     */
    @POST("/api/v1/chat/generate-title")
    suspend fun generateTitle(
        @Header("Authorization") authHeader: String,
        @Body request: GenerateTitleRequest,
    ): Response<GenerateTitleResponse>
}
