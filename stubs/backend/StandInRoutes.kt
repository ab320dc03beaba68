// Stand-in for the backend's endpoints: each path of the app's Retrofit interfaces (AuthApi,
// UserApi, ChatApi, ProjectApi, TemplateApi, WorkspaceApi, MegaScenarioApi, GenerationApi,
// ImageApi) that the app calls, and the chat stream POST /api/v1/chat/stream (ChatStreamLambda), each reading and
// writing the app's own @Serializable DTOs.
//
// Chat stream (text/event-stream), one JSON object with a "type" field per event, the SSE event
// name being that type, in this order:
//   status          {"type":"status","status":"thinking"}  (and "searching" + "query" with use_web_search)
//   file_uploaded   {"type":"file_uploaded","file_id","provider","name"}  one per sent file (StreamFileUploadedEvent)
//   image_uploaded  {"type":"image_uploaded","url","provider","name"}     one per sent image
//   content         {"type":"content","content":"<piece>"}                 several (StreamContentEvent)
//   message_complete {"type":"message_complete","input_tokens","output_tokens","cost","conversation_id"}
// or, for a model that ChatOptions.all does not list, an error event {"type":"error","error"} after the status,
// after which the server closes the stream. A request the balance can't pay gets 402 before any
// event; a bad conversation_id gets 404. The reply and the user's last message are added to the
// conversation (a new one is made when conversation_id is null).
//
// Generations complete at once: GET /api/v1/generations/{id} answers status "completed" with
// the result and delivered_at null until POST .../ack sets it. Statuses: pending, running,
// completed, failed.
package standin.backend

import app.model.ChatOptions
import app.quanevel.quanevel.data.remote.dto.response.StreamErrorEvent
import app.quanevel.quanevel.data.remote.api.ImageGenerationRequest
import app.quanevel.quanevel.data.remote.api.ImageGenerationResponse
import app.quanevel.quanevel.data.remote.dto.request.ChatStreamRequest
import app.quanevel.quanevel.data.remote.dto.request.CreateProjectFromTemplateRequest
import app.quanevel.quanevel.data.remote.dto.request.GenerateTitleRequest
import app.quanevel.quanevel.data.remote.dto.request.StartGenerationRequest
import app.quanevel.quanevel.data.remote.dto.request.SwitchWorkspaceRequest
import app.quanevel.quanevel.data.remote.dto.request.YandexTokenRequest
import app.quanevel.quanevel.data.remote.dto.response.BackendLoginResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationsListResponse
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto
import app.quanevel.quanevel.data.remote.dto.response.ChatPersonaDto
import app.quanevel.quanevel.data.remote.dto.response.CompaniesResponse
import app.quanevel.quanevel.data.remote.dto.response.CompanyResponse
import app.quanevel.quanevel.data.remote.dto.response.CreateProjectFromTemplateResponse
import app.quanevel.quanevel.data.remote.dto.response.GenerateTitleResponse
import app.quanevel.quanevel.data.remote.dto.response.GenerationResultDto
import app.quanevel.quanevel.data.remote.dto.response.GenerationStatusResponse
import app.quanevel.quanevel.data.remote.dto.response.ProjectResponse
import app.quanevel.quanevel.data.remote.dto.response.ProjectsResponse
import app.quanevel.quanevel.data.remote.dto.response.StreamContentEvent
import app.quanevel.quanevel.data.remote.dto.response.StreamFileUploadedEvent
import app.quanevel.quanevel.data.remote.dto.response.SwitchWorkspaceResponse
import app.quanevel.quanevel.data.remote.dto.response.TemplatesResponse
import app.quanevel.quanevel.data.remote.dto.response.UserBalanceResponse
import app.quanevel.quanevel.data.remote.dto.response.UserProfileWrapperResponse
import app.quanevel.quanevel.data.remote.dto.response.WorkspaceBalanceResponse
import app.quanevel.quanevel.data.remote.dto.response.YandexTokenResponse
import java.util.Base64
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

private const val ID = "([^/]+)"

internal fun standInRoutes(): List<Route> = listOf(
    // --- AuthApi ---
    Route("POST", Regex("/api/auth/yandex/token")) { c ->
        val token = c.read(YandexTokenRequest.serializer()).token
        val login = token.removePrefix("stand-in-yandex:").takeIf { it != token && it.isNotBlank() && ':' !in it }
            ?: throw HttpError(401, "Invalid Yandex token")
        c.reply(YandexTokenResponse.serializer(), YandexTokenResponse("stand-in-custom:yandex-$login:$login@yandex.ru"))
    },
    Route("POST", Regex("/api/auth/login")) { c ->
        c.reply(BackendLoginResponse.serializer(), BackendLoginResponse(c.user.profile()))
    },

    // --- UserApi ---
    Route("GET", Regex("/api/users/me")) { c ->
        c.reply(UserProfileWrapperResponse.serializer(), UserProfileWrapperResponse(c.user.profile()))
    },
    Route("DELETE", Regex("/api/users/me")) { c ->
        c.state.deleteUser(c.user.uid)
        c.noContent()
    },
    Route("GET", Regex("/api/users/me/balance")) { c ->
        val u = c.user
        val balance = synchronized(c.state) {
            UserBalanceResponse(u.balance, u.subscriptionLevel, null, u.initialBalance)
        }
        c.reply(UserBalanceResponse.serializer(), balance)
    },

    // --- WorkspaceApi ---
    Route("GET", Regex("/api/companies")) { c ->
        val uid = c.user.uid
        val list = c.state.companiesOf(uid).map {
            CompanyResponse(it.id, it.name, it.billingAdminId, it.members[uid], it.useCompanyBalance)
        }
        c.reply(CompaniesResponse.serializer(), CompaniesResponse(list))
    },
    Route("GET", Regex("/workspaces/$ID/balance")) { c ->
        val u = c.user
        val company = c.state.companyForWorkspace(u, c.groups[0])
        val answer = synchronized(c.state) {
            if (company == null) {
                WorkspaceBalanceResponse("personal", u.balance, "personal", u.balance > 0, null)
            } else {
                val credits = if (company.useCompanyBalance) company.credits else u.balance
                WorkspaceBalanceResponse(company.workspaceId, credits, "company", credits > 0, company.name)
            }
        }
        c.reply(WorkspaceBalanceResponse.serializer(), answer)
    },
    Route("POST", Regex("/workspaces/switch")) { c ->
        val u = c.user
        val target = c.read(SwitchWorkspaceRequest.serializer()).workspace
        val company = c.state.companyForWorkspace(u, target)
        val id = company?.workspaceId ?: "personal"
        synchronized(c.state) { u.currentWorkspace = id }
        c.reply(SwitchWorkspaceResponse.serializer(), SwitchWorkspaceResponse(true, id, "Switched to $id"))
    },

    // --- ChatApi: conversations ---
    Route("GET", Regex("/api/chat-conversations")) { c ->
        val uid = c.user.uid
        val workspace = c.query["workspace"]
        val limit = c.query["limit"]?.toIntOrNull() ?: 50
        val offset = c.query["offset"]?.toIntOrNull() ?: 0
        val answer = synchronized(c.state) {
            val mine = c.state.conversations.values
                .filter { it.userId == uid && (workspace == null || it.workspace == workspace) }
                .sortedWith(compareByDescending<StandInConversation> { it.updatedAt }.thenByDescending { it.id })
            ChatConversationsListResponse(
                mine.drop(offset).take(limit).map { ChatConversationListItem(it.id, it.name, it.updatedAt) },
                mine.size,
            )
        }
        c.reply(ChatConversationsListResponse.serializer(), answer)
    },
    Route("GET", Regex("/api/chat-conversations/$ID")) { c ->
        c.reply(ChatConversationResponse.serializer(), c.conversation().toResponse())
    },
    Route("DELETE", Regex("/api/chat-conversations/$ID")) { c ->
        val conv = c.conversation()
        synchronized(c.state) { c.state.conversations.remove(conv.id) }
        c.noContent()
    },

    // --- ChatApi: titles and personas ---
    Route("POST", Regex("/api/v1/chat/generate-title")) { c ->
        c.user
        val first = c.read(GenerateTitleRequest.serializer()).firstMessage
        c.reply(GenerateTitleResponse.serializer(), GenerateTitleResponse(StandInModels.title(first)))
    },
    Route("POST", Regex("/api/v1/chat/stream")) { c -> chatStream(c) },
    Route("GET", Regex("/api/v1/chat/$ID")) { c ->
        val uid = c.user.uid
        val kind = c.groups[0]
        val list = synchronized(c.state) {
            c.state.systemPersonas(kind) + c.state.personas.values.filter { it.kind == kind && it.ownerUid == uid }
        }
        val serializer = MapSerializer(String.serializer(), ListSerializer(ChatPersonaDto.serializer()))
        c.reply(serializer, mapOf(kind to list.map { it.toDto() }))
    },
    Route("POST", Regex("/api/v1/chat/$ID")) { c ->
        val uid = c.user.uid
        val kind = c.groups[0]
        val body = c.read(MapSerializer(String.serializer(), String.serializer()))
        val name = body["name"]?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "name is required")
        val id = c.state.newId()
        val persona = StandInPersona(id, kind, uid, "custom-$id", name, body[kind])
        synchronized(c.state) { c.state.personas[id] = persona }
        c.reply(ChatPersonaDto.serializer(), persona.toDto())
    },
    Route("PUT", Regex("/api/v1/chat/$ID/$ID")) { c ->
        val persona = c.ownPersona()
        val body = c.read(MapSerializer(String.serializer(), String.serializer()))
        synchronized(c.state) {
            body["name"]?.takeIf { it.isNotBlank() }?.let { persona.name = it }
            body[persona.kind]?.let { persona.instructions = it }
        }
        c.reply(ChatPersonaDto.serializer(), persona.toDto())
    },
    Route("DELETE", Regex("/api/v1/chat/$ID/$ID")) { c ->
        val persona = c.ownPersona()
        synchronized(c.state) { c.state.personas.remove(persona.id) }
        // The app takes a reply without a body as a failed delete.
        c.replyText(200, "{}")
    },

    // --- ProjectApi and TemplateApi ---
    Route("GET", Regex("/api/projects")) { c ->
        val uid = c.user.uid
        val workspace = c.query["workspace"]
        val list = synchronized(c.state) {
            c.state.projects.values.filter { it.ownerUid == uid && (workspace == null || it.project.workspace == workspace) }
                .map { it.project }
        }
        c.reply(ProjectsResponse.serializer(), ProjectsResponse(list))
    },
    Route("DELETE", Regex("/api/projects/$ID")) { c ->
        val uid = c.user.uid
        val id = c.groups[0].toIntOrNull()
        synchronized(c.state) {
            val p = c.state.projects[id]
            if (p == null || p.ownerUid != uid) throw HttpError(404, "Project not found")
            c.state.projects.remove(id)
        }
        c.noContent()
    },
    Route("GET", Regex("/api/templates")) { c ->
        c.user
        c.reply(TemplatesResponse.serializer(), synchronized(c.state) { TemplatesResponse(c.state.templates.toList()) })
    },
    Route("POST", Regex("/api/templates/create-project")) { c ->
        val u = c.user
        val req = c.read(CreateProjectFromTemplateRequest.serializer())
        val workspace = req.workspace ?: req.companyId?.let { "company:$it" } ?: "personal"
        val company = c.state.companyForWorkspace(u, workspace)
        val project = synchronized(c.state) {
            val index = c.state.templates.indexOfFirst { it.id == req.templateId }
            if (index < 0) throw HttpError(404, "Template not found")
            val t = c.state.templates[index]
            c.state.templates[index] = t.copy(usersCount = (t.usersCount ?: 0) + 1)
            val p = ProjectResponse(
                id = c.state.newId(), name = t.name, description = t.description, passesCount = 1,
                color = "#0EA5E9", channel = null, workspace = company?.workspaceId ?: "personal",
                companyId = company?.id, role = "owner", templateSourceId = t.id,
            )
            c.state.projects[p.id] = StandInProject(u.uid, p)
            p
        }
        c.reply(
            CreateProjectFromTemplateResponse.serializer(),
            CreateProjectFromTemplateResponse(project.id, project, "Project created from template"),
        )
    },

    // --- MegaScenarioApi ---
    Route("GET", Regex("/api/v1/mega-scenarios/$ID")) { c ->
        c.user
        c.replyJson(megaScenarioJson(c.groups[0]) ?: throw HttpError(404, "Mega scenario not found"))
    },

    // --- GenerationApi ---
    Route("POST", Regex("/api/v1/generations")) { c -> startGeneration(c) },
    Route("GET", Regex("/api/v1/generations/$ID")) { c ->
        val g = c.generation()
        val answer = synchronized(c.state) {
            GenerationStatusResponse(g.status, null, null, g.deliveredAt, g.result)
        }
        c.reply(GenerationStatusResponse.serializer(), answer)
    },
    Route("POST", Regex("/api/v1/generations/$ID/ack")) { c ->
        val g = c.generation()
        val at = synchronized(c.state) { g.deliveredAt ?: c.state.now().also { g.deliveredAt = it } }
        c.replyJson(buildJsonObject { put("generation_id", g.id); put("delivered_at", at) })
    },

    // --- ImageApi ---
    Route("POST", Regex("/api/v1/images/generations")) { c ->
        val u = c.user
        val req = c.read(ImageGenerationRequest.serializer())
        c.state.charge(u, req.workspace, IMAGE_COST)
        val png = StandInModels.solidPng(req.prompt)
        val id = c.state.newId()
        synchronized(c.state) { c.state.images[id] = StandInImage(id, u.uid, req.prompt, png, req.images.orEmpty()) }
        c.reply(ImageGenerationResponse.serializer(), ImageGenerationResponse(Base64.getEncoder().encodeToString(png)))
    },

    // --- Files the chat stream received (the URLs of its image_uploaded events) ---
    Route("GET", Regex("/stand-in/uploads/$ID")) { c ->
        val upload = synchronized(c.state) { c.state.uploads[c.groups[0].toIntOrNull()] }
            ?: throw HttpError(404, "Upload not found")
        c.replyBytes(200, upload.second, upload.first)
    },
)

private fun StandInConversation.toResponse() =
    ChatConversationResponse(id, userId, workspace, name, history.toList(), modelProvider, createdAt, updatedAt)

private fun StandInPersona.toDto(): ChatPersonaDto {
    val style = "style" in kind
    return ChatPersonaDto(
        id = id, slug = slug, nameEn = name, nameRu = name, isSystem = ownerUid == null,
        systemPrompt = if (style) null else instructions,
        styleInstruction = if (style) instructions else null,
        descriptionEn = null, descriptionRu = null,
    )
}

private fun Call.conversation(): StandInConversation {
    val uid = user.uid
    return synchronized(state) {
        state.conversations[groups[0].toIntOrNull()]?.takeIf { it.userId == uid }
    } ?: throw HttpError(404, "Conversation not found")
}

private fun Call.ownPersona(): StandInPersona {
    val uid = user.uid
    val p = synchronized(state) { state.personas[groups[1].toIntOrNull()] }
    if (p == null || p.kind != groups[0]) throw HttpError(404, "Persona not found")
    if (p.ownerUid != uid) throw HttpError(403, "System personas can't be changed")
    return p
}

private fun Call.generation(): StandInGeneration {
    val uid = user.uid
    return synchronized(state) { state.generations[groups[0]]?.takeIf { it.ownerUid == uid } }
        ?: throw HttpError(404, "Generation not found")
}

/** POST /api/v1/generations: charges, runs the stand-in model at once and stores the result. */
private fun startGeneration(c: Call) {
    val u = c.user
    val req = c.read(StartGenerationRequest.serializer())
    val p = req.payload
    fun str(key: String) = (p[key] as? JsonPrimitive)?.contentOrNull
    val text = str("text") ?: throw HttpError(422, "payload.text is required")
    synchronized(c.state) {
        val existing = c.state.generations[req.generationId]
        if (existing != null) {
            if (existing.ownerUid != u.uid) throw HttpError(409, "Generation id already used")
        } else {
            c.state.charge(u, str("workspace") ?: "personal", textCost(text))
            val slug = str("mega_scenario_slug")
            val pass = (p["pass_number"] as? JsonPrimitive)?.intOrNull ?: 1
            val projectId = (p["project_id"] as? JsonPrimitive)?.intOrNull
            val processed = StandInModels.process(text, slug, projectId, pass)
            val words = StandInModels.wordCount(text)
            c.state.generations[req.generationId] = StandInGeneration(
                req.generationId, u.uid, req.kind, p, "completed",
                GenerationResultDto(
                    result = processed, processedText = processed, finalText = processed, warning = null,
                    inputTokens = words, outputTokens = StandInModels.wordCount(processed),
                    explanation = "Processed by the backend stand-in.",
                ),
            )
        }
    }
    val g = synchronized(c.state) { c.state.generations.getValue(req.generationId) }
    c.replyJson(buildJsonObject { put("generation_id", g.id); put("status", g.status) }, 202)
}

/** POST /api/v1/chat/stream: the SSE reply described at the top of this file. */
private fun chatStream(c: Call) {
    val u = c.user
    val req = c.read(ChatStreamRequest.serializer())
    val lastUser = req.messages.lastOrNull { it.role == "user" }?.content ?: ""
    val cost = textCost(lastUser)
    val reply = StandInModels.reply(lastUser, req.model)
    val conversationId: Int
    synchronized(c.state) {
        val existing = req.conversationId?.let { id ->
            c.state.conversations[id]?.takeIf { it.userId == u.uid } ?: throw HttpError(404, "Conversation not found")
        }
        c.state.charge(u, req.workspace, cost)
        val now = c.state.now()
        val conv = existing ?: StandInConversation(
            c.state.newId(), u.uid, req.workspace, StandInModels.title(lastUser),
            req.messages.dropLast(1).map { ChatMessageDto(it.role, it.content) }.toMutableList(),
            req.modelProvider, now, now,
        ).also { c.state.conversations[it.id] = it }
        req.messages.lastOrNull()?.let { conv.history += ChatMessageDto(it.role, it.content) }
        conv.history += ChatMessageDto("assistant", reply)
        conv.updatedAt = now
        conversationId = conv.id
    }

    val sse = c.startEventStream()
    fun send(type: String, json: String) { sse.send(type, json); Thread.sleep(10) }
    send("status", buildJsonObject { put("type", "status"); put("status", "thinking") }.toString())
    // A model thinks a moment before its first text, so a reply can be stopped before it has any.
    Thread.sleep(150)
    // A model the app does not offer fails inside the stream, as a model error does.
    if (ChatOptions.all.none { it.provider == req.modelProvider && it.model == req.model }) {
        send("error", standInJson.encodeToString(StreamErrorEvent.serializer(), StreamErrorEvent("error", "Unknown model: ${req.model}")))
        return
    }
    if (req.useWebSearch) {
        send("status", buildJsonObject { put("type", "status"); put("status", "searching"); put("query", lastUser) }.toString())
    }
    for (file in req.files.orEmpty()) {
        val id = c.state.storeUpload(file.type, file.data)
        send("file_uploaded", standInJson.encodeToString(StreamFileUploadedEvent.serializer(),
            StreamFileUploadedEvent("file_uploaded", "file-$id", "anthropic", file.name)))
    }
    for ((i, image) in req.images.orEmpty().withIndex()) {
        val id = c.state.storeUpload(image.mediaType, image.data)
        send("image_uploaded", buildJsonObject {
            put("type", "image_uploaded"); put("url", "${c.baseUrl}/stand-in/uploads/$id")
            put("provider", "anthropic"); put("name", "image-${i + 1}")
        }.toString())
    }
    for (piece in StandInModels.chunks(reply)) {
        send("content", standInJson.encodeToString(StreamContentEvent.serializer(), StreamContentEvent("content", piece)))
    }
    send("message_complete", buildJsonObject {
        put("type", "message_complete")
        put("input_tokens", req.messages.sumOf { StandInModels.wordCount(it.content) })
        put("output_tokens", StandInModels.wordCount(reply))
        put("cost", cost)
        put("conversation_id", conversationId)
    }.toString())
}

/** Keeps an uploaded base64 file (or its raw text when it is not base64) and returns its id. */
private fun StandInState.storeUpload(contentType: String, data: String): Int {
    val bytes = runCatching { Base64.getDecoder().decode(data.substringAfter("base64,")) }
        .getOrElse { data.toByteArray(Charsets.UTF_8) }
    val id = newId()
    synchronized(this) { uploads[id] = contentType to bytes }
    return id
}
