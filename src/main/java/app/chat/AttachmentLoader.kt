/*
 * Reads one attachment from a content URI into an AttachedFile inside runCatching, so any failure
 * becomes a failed Result. Files over 10 MiB give a successful null. A missing MIME type falls
 * back on the image flag. Text types are stored as UTF-8 strings and all other types as unwrapped
 * Base64.
 */
package app.chat

import android.content.ContentResolver
import android.net.Uri
import android.util.Base64
import app.filepicker.readLimited
import app.model.AttachedFile

class AttachmentLoader(private val resolver: ContentResolver, private val uri: Uri, private val isImage: Boolean, private val name: String) {
    suspend fun load(): Result<AttachedFile?> = runCatching {
        val bytes = resolver.openInputStream(uri)!!.use { readLimited(it, 10 * 1024 * 1024L) }
        // Files larger than 10 MiB are skipped
        if (bytes.size > 10 * 1024 * 1024L) return@runCatching null
        val mimeType = resolver.getType(uri) ?: if (isImage) "image/jpeg" else "application/octet-stream"
        AttachedFile(name = name, mimeType = mimeType, data = if (mimeType.startsWith("text/")) bytes.toString(Charsets.UTF_8) else Base64.encodeToString(bytes, Base64.NO_WRAP))
    }
}
