/*
 * Builds generation requests for a project or a mega scenario, serializes them to JSON objects and
 * passes them to the generation coordinator with a context holding the signed-in user's id, an ID
 * token, the workspace and the subject key. All public methods except hasPendingGeneration first
 * resolve that context through getGenerationContext, so they throw ResponseException(Unauthorized)
 * when there is no current user or token. Resuming runs through the coordinator's shared
 * generation, keyed by user, workspace and subject. The pending check only asks the generation
 * cache and returns false when nobody is signed in.
 */
package app.quanevel.repository

import android.util.Log
import app.chat.stream2.GenerationCoordinator
import app.chat.stream2.StreamKey
import app.model.AttachedFile
import app.model.ChatOptions
import app.model.GenerationContext
import app.model.GenerationDelivery
import app.model.Keyed
import app.model.MegaScenario
import app.model.MegaScenarioForm
import app.model.MegaScenarioSlug
import app.model.Pills
import app.model.ProjectId
import app.model.ResponseException
import app.model.Unauthorized
import app.pendinggeneration.GenerationCache
import domain.AuthRepositoryContract as AuthRepository
import domain.GenerationRepository
import app.quanevel.quanevel.data.remote.dto.request.FileDto
import app.quanevel.quanevel.data.remote.dto.request.ImageDto
import app.quanevel.quanevel.data.remote.dto.request.MegaScenarioProcessTextRequest
import app.quanevel.quanevel.data.remote.dto.request.ProcessTextRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The json instance is used only to turn request DTOs into JsonObject payloads, and the cache is
 * read only by hasPendingGeneration.
 */
class GenerationRepositoryImpl(
    private val authRepository: AuthRepository,
    private val pendingGenerationStore: GenerationCache,
    private val generationCoordinator: GenerationCoordinator,
    private val json: Json,
) : GenerationRepository {

    override suspend fun runProjectGeneration(
        projectId: Int,
        text: String,
        attachedFiles: List<AttachedFile>,
        attachedImages: List<AttachedFile>,
        workspace: String,
        useWebSearch: Boolean,
    ): GenerationDelivery {
        Log.d("GenerationRepository", "runProjectGeneration: projectId=$projectId, textLength=${text.length}, files=${attachedFiles.size}, images=${attachedImages.size}, workspace=$workspace")
        // The context is resolved before any request work, so an unauthenticated call fails here
        // before a payload is built.
        val context = getGenerationContext(ProjectId(projectId), workspace)

        // A fixed prompt replaces empty text when anything is attached; e.g. text "" with one
        // image sends "Process attached files", while text " " is not empty and is sent unchanged.
        val effectiveText = if (text.isEmpty() && (attachedFiles.isNotEmpty() || attachedImages.isNotEmpty())) {
            "Process attached files"
        } else {
            text
        }
        // Through takeIf, an empty file or image list becomes null, so that field is null rather
        // than an empty list.
        val dto = ProcessTextRequest(
            projectId = projectId,
            text = effectiveText,
            files = attachedFiles.map { FileDto(data = it.data, name = it.name, type = it.mimeType) }.takeIf { it.isNotEmpty() },
            images = attachedImages.map { ImageDto(data = it.data, mediaType = it.mimeType) }.takeIf { it.isNotEmpty() },
            workspace = workspace,
            useWebSearch = useWebSearch,
        )

        // The cast assumes the serializer produces a JSON object; any other element would throw
        // ClassCastException.
        val requestPayload = json.encodeToJsonElement(ProcessTextRequest.serializer(), dto) as JsonObject
        return generationCoordinator.startGeneration(context, text, requestPayload)
    }

    override suspend fun runMegaScenarioGeneration(
        scenario: MegaScenario,
        form: MegaScenarioForm,
        attachedFiles: List<AttachedFile>,
        workspace: String,
        chatOption: ChatOptions
    ): GenerationDelivery {
        Log.d("GenerationRepository", "runMegaScenarioGeneration: slug=${scenario.slug}, attachments=${attachedFiles.size}, workspace=$workspace")
        val scenarioSlug = MegaScenarioSlug(scenario.slug)
        val context = getGenerationContext(scenarioSlug, workspace)
        
        // Unlike the project path, this text is trimmed, so whitespace-only input counts as empty.
        val chatText = form.text.trim()
        
        // Attachments are split by isImage into the separate files and images request fields.
        val files = attachedFiles.filter { !it.isImage }
        val images = attachedFiles.filter { it.isImage }
        
        val effectiveText = if (chatText.isEmpty() && attachedFiles.isNotEmpty()) {
            "Process attached files"
        } else {
            chatText
        }
        
        // Keeps custom text only for Pills blocks whose selected subvariant has customInput set
        // and whose entered text is non-blank. A missing selection, an id not found among the
        // subvariants, or blank text drops that block, and an empty map becomes null. E.g. block
        // "tone" with selected subvariant "other" (customInput true) and input "dry" yields "tone"
        // to "dry".
        val customInputsMap = scenario.document.blocks.filterIsInstance<Pills>().mapNotNull { pills ->
            val selectedVariantId = form.selections[pills.id] ?: return@mapNotNull null
            val variant = pills.subvariants.find { it.id == selectedVariantId } ?: return@mapNotNull null
            
            if (variant.customInput) {
                val customInput = form.customInputs[pills.id]
                if (customInput.isNullOrBlank()) return@mapNotNull null
                pills.id to customInput
            } else {
                null
            }
        }.toMap().takeIf { it.isNotEmpty() }

        // Selections and toggles are forwarded unchanged, including selections whose custom input
        // was dropped above.
        val requestPayload = MegaScenarioProcessTextRequest(
            text = effectiveText,
            megaScenarioSlug = scenario.slug,
            workspace = workspace,
            selections = form.selections,
            toggles = form.toggles,
            customInputs = customInputsMap,
            files = files.map { FileDto(data = it.data, name = it.name, type = it.mimeType) }.takeIf { it.isNotEmpty() },
            images = images.map { ImageDto(data = it.data, mediaType = it.mimeType) }.takeIf { it.isNotEmpty() },
            modelProvider = chatOption.provider,
            model = chatOption.model
        )
        
        val payload = json.encodeToJsonElement(MegaScenarioProcessTextRequest.serializer(), requestPayload) as JsonObject
        return generationCoordinator.startGeneration(context, chatText, payload)
    }

    override suspend fun acknowledgeGeneration(
        delivery: GenerationDelivery,
        subject: Keyed,
        workspace: String,
    ) {
        // Acknowledging also resolves a fresh context, so it too requires a current user and
        // token.
        val context = getGenerationContext(subject, workspace)
        generationCoordinator.acknowledge(delivery, context)
    }

    override suspend fun resumePendingGeneration(subject: Keyed, workspace: String): GenerationDelivery? {
        Log.d("GenerationRepository", "resumePendingGeneration: subject=$subject, workspace=$workspace")
        val context = getGenerationContext(subject, workspace)
        // The key comes from the resolved context, so the same user, workspace and subject always
        // give an equal StreamKey. The resume call is the block handed to runSharedGeneration, and
        // its nullable result is returned as is.
        return generationCoordinator.runSharedGeneration(
            key = StreamKey(
                userId = context.userId, workspace = context.workspace, subject = context.subject
            )
        ) { generationCoordinator.resume(context) }
    }

    override suspend fun hasPendingGeneration(subject: Keyed, workspace: String): Boolean {
        // This bypasses getGenerationContext, so a missing user yields false instead of an
        // exception and no token is requested.
        val userId = authRepository.firebaseAuth.currentUser?.uid ?: return false
        return pendingGenerationStore.loadGeneration(
            userId = userId,
            workspace = workspace,
            project = subject
        ) != null
    }


    /**
     * Both values are read before either is checked, so getIdToken is called even when there is no
     * current user. A null from either throws.
     */
    private suspend fun getGenerationContext(subject: Keyed, workspace: String): GenerationContext {
        val userId = authRepository.firebaseAuth.currentUser?.uid
        val token = authRepository.getIdToken()

        if (userId == null || token == null) {
            Log.e("GenerationRepository", "generationContext: Not authenticated")
            throw ResponseException(Unauthorized)
        }

        return GenerationContext(
            userId = userId, token = token, workspace = workspace, subject = subject
        )
    }
}
