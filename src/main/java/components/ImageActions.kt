/*
 * The action buttons under a generated image: a labelled icon action, share and save.
 */
package components

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.quanevel.images.shareImage
import app.quanevel.quanevel.R
import kotlinx.coroutines.launch
import theme.CaptionTextStyle
import theme.iconColor

/** An icon over its label; disabled it is dimmed and takes no clicks. */
@Composable
fun IconActionRow(label: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // clickable comes before padding, so the padded area takes taps too. Disabled, clickable
    // ignores taps and alpha 0.4 dims the icon and label together.
    Column(
        modifier = modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The description is null because clickable merges its children's semantics, so the label
        // below names the button.
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = iconColor())
        Text(label, style = CaptionTextStyle)
    }
}

/** Shares the PNG, titled [title], through the system share sheet (app.quanevel.images.shareImage). */
@Composable
fun ShareImageButton(png: ByteArray, title: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The share runs in a scope tied to this composition, so it is cancelled if the button leaves
    // the screen.
    IconActionRow(stringResource(R.string.images_action_share), Icons.Filled.Share, { scope.launch { shareImage(context, title, png) } }, modifier)
}

/** Saves the PNG to the device's pictures. */
@Composable
fun SaveImageButton(png: ByteArray, name: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Unlike sharing, saving runs directly in the click handler with no coroutine.
    IconActionRow(stringResource(R.string.images_action_save), Icons.Filled.Download, { saveImage(context, png, name) }, modifier)
}

private fun saveImage(context: Context, png: ByteArray, name: String) {
    val values = ContentValues().apply {
        // The name is cut to 40 characters, a blank result becomes "image", then ".png" is added:
        // "   " gives "image.png".
        put(MediaStore.Images.Media.DISPLAY_NAME, name.take(40).ifBlank { "image" } + ".png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val resolver = context.contentResolver
    // The MediaStore row is created first; when insert returns null, nothing is written and no
    // toast shows.
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    // use closes the stream even if write throws. When openOutputStream returns null, the write is
    // skipped.
    resolver.openOutputStream(uri)?.use { it.write(png) }
    // The toast reuses the save button's label as its message.
    Toast.makeText(context, R.string.images_action_save, Toast.LENGTH_SHORT).show()
}
