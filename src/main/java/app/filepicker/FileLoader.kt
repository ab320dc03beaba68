/*
 * Loads one picked content URI into an AttachedFile and reports either the file or a localized
 * error through callbacks run on the main dispatcher. It refuses the pick once five files are
 * attached and reads no more than just past 10 MiB. Text documents are stored as UTF-8 strings and
 * everything else as unwrapped Base64.
 */
package app.filepicker

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.quanevel.quanevel.R
import app.model.AttachedFile
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFile(fileCount: Int, context: Context, uri: Uri, isImage: Boolean, onError: (String) -> Unit, success: (AttachedFile) -> Unit) {
    try {
        if (fileCount >= 5) {
            withContext(Dispatchers.Main) { showErrorMessage(0, onError, context) }
            return
        }
        val cr = context.contentResolver
        val mime = cr.getType(uri) ?: if (isImage) "image/jpeg" else "application/octet-stream"

        // Reading stops just past the size limit, so oversized files are never fully
        // loaded.
        val bytes = (cr.openInputStream(uri)
            ?: throw IllegalStateException(context.getString(R.string.error_cannot_open_file)))
            .use { readLimited(it, 10_485_760L) }

        // Files larger than 10 MiB are rejected
        if (bytes.size > 10_485_760L) {
            withContext(Dispatchers.Main) { showErrorMessage(1, onError, context) }
            return
        }

        val defaultName = if (isImage) {
            "image_" + System.currentTimeMillis() + ".jpg"
        } else {
            "document_" + System.currentTimeMillis()
        }
        // Images stay Base64 even when the resolver reports a text MIME type.
        val content = if (!isImage && mime.startsWith("text/")) {
            String(bytes, Charset.forName("UTF-8"))
        } else {
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }

        val file = AttachedFile(name = resolveDisplayName(context, uri) ?: defaultName, mimeType = mime, data = content)
        withContext(Dispatchers.Main) { success(file) }
    } catch (e: Exception) {
        // Any exception, including a stream that cannot be opened, is reported as a read failure.
        withContext(Dispatchers.Main) { showErrorMessage(2, onError, context) }
    }
}

/** Reads until the end or until more than [limit] bytes are read, whichever comes first. */
internal fun readLimited(input: InputStream, limit: Long): ByteArray {
    val out = ByteArrayOutputStream()
    val buf = ByteArray(8192)
    // The loop stops once more than limit bytes are buffered, so a 10_485_761-byte file returns
    // all of its bytes and the caller's size check still rejects it.
    while (out.size() <= limit) {
        val n = input.read(buf)
        if (n < 0) break
        out.write(buf, 0, n)
    }
    return out.toByteArray()
}
