package app.chat

import android.content.ContentResolver
import android.net.Uri
import android.util.Base64
import app.model.AttachedFile
import java.io.ByteArrayOutputStream
import java.io.InputStream

class AttachmentLoader(private val resolver: ContentResolver, private val uri: Uri, private val isImage: Boolean, private val name: String) {
    /**
     * Exceptions, including the one from a null input stream, become a failed Result; an oversized
     * file is a success holding null.
     */
    suspend fun load(): Result<AttachedFile?> = runCatching {
        val bytes = resolver.openInputStream(uri)!!.use { readAtMost(it, 10 * 1024 * 1024L + 1) }
        // Files larger than 10 MiB are skipped
        if (bytes.size > 10 * 1024 * 1024L) return@runCatching null
        val mimeType = resolver.getType(uri) ?: if (isImage) "image/jpeg" else "application/octet-stream"
        AttachedFile(name = name, mimeType = mimeType, data = if (mimeType.startsWith("text/")) bytes.toString(Charsets.UTF_8) else Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    private fun readAtMost(input: InputStream, max: Long): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (out.size() < max) {
            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), max - out.size()).toInt())
            if (n < 0) break
            out.write(buffer, 0, n)
        }
        return out.toByteArray()
    }
}
