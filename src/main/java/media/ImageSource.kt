package media

import android.graphics.Bitmap

/** An image picked or generated for a request: its file name and type, Base64 bytes and a small preview. */
data class ImageSource(
    val filename: String,
    val mimeType: String,
    val bytes: String,
    val previewBitmap: Bitmap,
)
