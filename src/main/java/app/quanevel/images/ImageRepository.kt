/*
 * Keeps the list of image generation requests as a state flow and runs each one. A new request is
 * appended as Pending, then processed in a coroutine that fetches an ID token and the current
 * workspace, asks the image service for PNG bytes, decodes them and writes the outcome back by id.
 * Two collectors started at construction feed the sign-in state and the request list into
 * ImagesCheckAction.
 */
package app.quanevel.images

import android.content.Context
import android.graphics.BitmapFactory
import app.model.InvalidResponse
import app.model.ResponseException
import app.model.Unauthorized
import domain.AuthRepositoryContract as AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID
import app.quanevel.repository.WorkspaceRepository
import media.ImageService
import media.ImageSource

class ImageRepository(
    val context: Context,
    val imageService: ImageService,
    val authRepository: AuthRepository,
    val workspaceRepository: WorkspaceRepository,
) {
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the collectors or the
     * other requests.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val requests = MutableStateFlow<List<ImageRequest>>(emptyList())
    val requestChannel: StateFlow<List<ImageRequest>> = requests.asStateFlow()

    init {
        scope.launch { ImageLoadingCoroutine(0, this@ImageRepository).run() }
        scope.launch { ImageLoadingCoroutine(1, this@ImageRepository).run() }
    }

    fun addRequest(
        prompt: String,
        source: ImageSource?,
        isVariant: Boolean,
    ) {
        val id = UUID.randomUUID().toString()
        val new = ImageRequest(
            prompt = prompt,
            source = source,
            isVariant = isVariant,
            state = ImageState.Pending,
            id = id,
            date = Date(),
        )
        // Appending before launching ensures the id is already in the list when processRequest
        // reports its result.
        requests.update { it + new }
        scope.launch { processRequest(new) }
    }

    fun updateRequestState(id: String, newState: ImageState) {
        // update retries when the list changes concurrently, so parallel results are not lost. An
        // unknown id leaves the list unchanged.
        requests.update { list ->
            list.map { req ->
                if (req.id == id) req.copy(state = newState) else req
            }
        }
    }

    /** Generates the image in the current workspace; the request ends as the image or the error's text. */
    suspend fun processRequest(request: ImageRequest) {
        val state = try {
            val token = authRepository.getIdToken() ?: throw ResponseException(Unauthorized)
            val workspace = workspaceRepository.observeWorkspace().first().id
            val png = imageService.generate(token, request.prompt, workspace, request.source)
            // A null from decodeByteArray means the bytes could not be decoded as an image, and it
            // is reported as InvalidResponse.
            val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size) ?: throw ResponseException(InvalidResponse)
            GeneratedImage(png, bitmap)
        } catch (e: ResponseException) {
            LabelHolder(e.message)
        }
        updateRequestState(request.id, state)
    }
}
