/*
 * Holds the reference image that goes with a text prompt, taken either from a photo picked by URI
 * or from a finished studio request, and turns prompt and image into a new studio request.
 * imageState moves between NoImage, ImageLoading and LoadedImage, fileName changes with it, and
 * status maps those values to screen states. showImageResult, clearImage and loadImage cancel
 * imageJob first, so a slow photo decode cannot overwrite a newer choice. generate hands the image
 * to the studio and resets text, image and name, while removeImage and clearImages edit the
 * studio's request list directly.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quanevel.images.GeneratedImage
import app.quanevel.images.ImageRepository
import app.quanevel.images.ImageRequest
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.allowHardware
import coil3.size.Precision
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media.ImageSource
import java.io.ByteArrayOutputStream
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.roundToInt

@OptIn(ExperimentalEncodingApi::class)
class ImageViewModel(
    private val context: Context,
    private val studio: ImageRepository,
) : ViewModel() {
    // ── State ───────────────────────────────────────────────────────────
    val requests = studio.requests
    /**
     * Prompt text; generate sends it trimmed, then empties it.
     */
    val inputText = mutableStateOf("")
    /**
     * Typed Any, so status maps every value other than ImageLoading and LoadedImage to Idle.
     */
    val imageState = mutableStateOf<Any>(NoImage)
    /**
     * Holds the request id for studio results, "photo.jpg" for picked photos, and null otherwise.
     */
    val fileName = mutableStateOf<String?>(null)

    /**
     * The coroutine of the latest loadImage, kept so the next load or clear can cancel it.
     */
    private var imageJob: Job? = null

    // ── Receive a completed image from the studio ───────────────────────
    fun showImageResult(request: ImageRequest) {
        // A request whose state is not GeneratedImage is ignored entirely, and a running photo
        // load keeps going.
        val img = request.state as? GeneratedImage ?: return
        // Cancel any in-flight gallery load
        imageJob?.cancel()

        // The PNG bytes are sent at full size, base64 encoded; only the preview bitmap is shrunk.
        val loaded =
            LoadedImage(
                source = ImageSource(
                    filename = "image.png",
                    mimeType = "image/png",
                    bytes = Base64.Default.encode(img.png),
                    previewBitmap = downscaleBitmap(img.bitmap), // small preview
                ),
            )
        imageState.value = loaded
        fileName.value = request.id
    }

    /** The reference photo's status, read from [imageState]. */
    val status = derivedStateOf {
        // With nothing loaded, status is Idle; during a load it is Loading.
        when (imageState.value) {
            ImageLoading -> ScreenStatus.Loading
            is LoadedImage -> ScreenStatus.Done
            else -> ScreenStatus.Idle
        }
    }

    /** Sends the prompt, with the shown image as its reference. */
    fun generate() {
        // Null when no image has finished loading, so the request then carries no reference.
        val source = (imageState.value as? LoadedImage)?.source
        // A request made from a reference image is a variant of it.
        studio.addRequest(inputText.value.trim(), source, source != null)
        inputText.value = ""
        imageState.value = NoImage
        fileName.value = null
    }

    fun removeImage(request: ImageRequest) {
        // Drops every request with that id and keeps the rest in order.
        studio.requests.update { list -> list.filter { it.id != request.id } }
    }

    fun clearImages() {
        studio.requests.value = emptyList()
    }

    /** Removes the reference image, and stops a photo still loading (ReceiverDispatch case 15). */
    fun clearImage() {
        // Cancelling first keeps a pending load from setting a LoadedImage after the clear.
        imageJob?.cancel()
        imageState.value = NoImage
        fileName.value = null
    }

    fun loadImage(uri: Uri) {
        // Cancel any in-flight load
        imageJob?.cancel()
        // status switches to Loading at once, before the decode starts.
        imageState.value = ImageLoading
        fileName.value = null
        imageJob = viewModelScope.launch {
            // Null when Coil returns no image for the URI.
            val source = loadPhotoAttachment(uri)
            if (source != null) {
                val loaded = LoadedImage(source = source)
                imageState.value = loaded
                fileName.value = "photo.jpg"
            } else {
                // undecodable: show nothing rather than a spinner that never ends
                imageState.value = NoImage
            }
        }
    }

    /**
     * Scales so the shorter side is 300 px: a 1200×800 bitmap gets scale 0.375 and becomes
     * 450×300, while a 200×400 bitmap (scale 1.5) is returned as the same instance, unscaled.
     */
    private fun downscaleBitmap(bitmap: Bitmap): Bitmap {
        val targetSize = 300
        val scale = targetSize.toFloat() / minOf(bitmap.width, bitmap.height)
        if (scale >= 1f) return bitmap

        val w = (bitmap.width * scale).roundToInt()
        val h = (bitmap.height * scale).roundToInt()
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    private suspend fun loadPhotoAttachment(uri: Uri): ImageSource? {
        // Asks Coil for about 2048 px, inexact, in a software bitmap so its pixels can be
        // compressed, and skips the memory cache so each pick is decoded anew.
        val req =
            coil3.request.ImageRequest.Builder(context)
                .data(uri)
                .size(2048)
                .precision(Precision.INEXACT)
                .allowHardware(false)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .build()
        val result = SingletonImageLoader.get(context).execute(req)
        val image = result.image ?: return null
        val w = image.width
        val h = image.height
        // Falls back to ARGB_8888 when the image is not a BitmapImage or its bitmap has no config.
        val config = (image as? BitmapImage)?.bitmap?.config ?: Bitmap.Config.ARGB_8888
        // Reuses Coil's bitmap when its size and config match; otherwise the image is drawn onto a
        // new bitmap.
        val bitmap =
            (image as? BitmapImage)?.bitmap?.takeIf { it.width == w && it.height == h && it.config == config }
                ?: Bitmap.createBitmap(w, h, config).also { image.draw(Canvas(it)) }

        // The whole bitmap is encoded at JPEG quality 85; only the preview is downscaled.
        val jpeg =
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()

        return ImageSource(
            filename = "photo.jpg",
            mimeType = "image/jpeg",
            bytes = Base64.Default.encode(jpeg),
            previewBitmap = downscaleBitmap(bitmap),
        )
    }
}
