package app.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.model.AttachedFile
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import coil3.compose.AsyncImage

/** Attachment composables the chat's message list and input bar share. */
object ComposeUtils {

    /** An image attachment, [size] square with corners of [cornerRadius]: its uploaded URL, else its data URL decoded. */
    @JvmStatic
    @Composable
    fun imagePreview(file: AttachedFile, size: Float, cornerRadius: Float, modifier: Modifier?) {
        val shaped = (modifier ?: Modifier).size(size.dp).clip(RoundedCornerShape(cornerRadius.dp))
        val bitmap = remember(file.data) {
            runCatching {
                val bytes = Base64.decode(file.data.substringAfter("base64,"), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }.getOrNull()
        }
        if (file.imageUrl == null && bitmap != null) {
            Image(bitmap.asImageBitmap(), file.name, shaped, contentScale = ContentScale.Crop)
        } else {
            AsyncImage(file.imageUrl ?: file.data, file.name, shaped.background(PaletteColors.surface), contentScale = ContentScale.Crop)
        }
    }

    /** A file attachment: its extension in a badge, its name and [description] (red when [isError]). */
    @JvmStatic
    @Composable
    fun fileCard(name: String, extension: String, description: String, modifier: Modifier?, isError: Boolean, inMessage: Boolean) {
        val shape = RoundedCornerShape(14.dp)
        Row(
            (modifier ?: Modifier).widthIn(max = if (inMessage) 300.dp else 220.dp).clip(shape).background(PaletteColors.surface)
                .border(1.dp, if (isError) PaletteColors.errorColor else PaletteColors.border, shape).padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.size(36.dp).background(PaletteColors.accent, RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                Text(extension.take(4), color = PaletteColors.background, style = TypeScale.footnoteStyle)
            }
            Column {
                Text(name, color = PaletteColors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TypeScale.labelStyle)
                Text(description, color = if (isError) PaletteColors.errorColor else PaletteColors.textSecondary, maxLines = 1,
                    overflow = TextOverflow.Ellipsis, style = TypeScale.overlineStyle)
            }
        }
    }

    /** The second line of a file card: the file's MIME type. */
    @JvmStatic
    @Composable
    fun fileDescription(file: AttachedFile): String = file.mimeType
}
