package app.quanevel.images

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.quanevel.quanevel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Saves the PNG into the shared Pictures folder (ImageFileSaver mode 0). */
suspend fun saveImage(context: Context, bytes: ByteArray) {
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, ImageFileSaver(context, bytes, null, 0) as suspend CoroutineScope.() -> Unit)
}

/** Shares the PNG through the chooser, titled [title] (app/tasks/CoroutineBlock.kt kind 9). */
suspend fun shareImage(context: Context, title: String, bytes: ByteArray) {
    // The PNG bytes are written on the IO dispatcher so the caller's thread does not
    // block on disk.
    @Suppress("UNCHECKED_CAST")
    val file = withContext(Dispatchers.IO, ImageFileSaver(context, bytes, null, 1) as suspend CoroutineScope.() -> File)
    // The authority must match the FileProvider declared as packageName +
    // ".fileprovider". Otherwise getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent("android.intent.action.SEND").setType("image/png")
        .putExtra("android.intent.extra.STREAM", uri).putExtra("android.intent.extra.TITLE", title)
        .addFlags(1)
    // Setting clipData lets the read grant reach the target picked in the chooser.
    intent.clipData = ClipData.newRawUri(title, uri)
    context.startActivity(Intent.createChooser(intent, null))
}

/** Puts [text] on the clipboard. */
fun copyInfoToClipboard(context: Context, text: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.result_copy), text))
}

/** Shares [text] as plain text through the chooser. */
fun shareInfoText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null))
}
