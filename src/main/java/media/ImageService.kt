package media

import android.util.Base64
import app.generation.HttpStatusException
import app.model.InvalidResponse
import app.model.NetworkError
import app.model.ResponseException
import app.quanevel.quanevel.data.remote.api.ImageApi
import app.quanevel.quanevel.data.remote.api.ImageGenerationRequest
import app.quanevel.quanevel.data.remote.api.ImageInput
import java.io.IOException
import kotlinx.serialization.SerializationException

/** Sends image requests to [api]; a failed call, or a reply it can't read, throws [ResponseException] with the app's error. */
class ImageService(private val api: ImageApi) {
    /** The PNG the server made for [prompt], paid from [workspace], with [source] as reference. */
    suspend fun generate(token: String, prompt: String, workspace: String, source: ImageSource?): ByteArray {
        val request = ImageGenerationRequest(
            prompt = prompt,
            workspace = workspace,
            images = source?.let { listOf(ImageInput(name = it.filename, type = it.mimeType, data = it.bytes)) },
        )
        val response = try {
            api.generate("Bearer $token", request)
        } catch (e: IOException) {
            throw ResponseException(NetworkError(e.message ?: "Network error"))
        } catch (e: SerializationException) {
            throw ResponseException(InvalidResponse)
        }
        if (!response.raw().isSuccessful) {
            // HTTP/2 replies have no reason phrase; the error then names the code.
            throw ResponseException(HttpStatusException(response.code(), response.message().ifEmpty { null }).toFailure())
        }
        val b64 = response.body()?.b64Json ?: throw ResponseException(InvalidResponse)
        return try {
            Base64.decode(b64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            throw ResponseException(InvalidResponse)
        }
    }
}
