/*
 * Action buttons for the dark result preview. ImageActionButton draws a rounded, translucent white
 * tile with an icon above its caption, and both SaveImageButton and ShareImageButton build on it.
 * Each passes a click handler that launches its work in a coroutine scope tied to the composition.
 * The save button also keeps a remembered failure flag, which a failed save sets and which shows
 * an alert until the user dismisses it.
 */
package images

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.quanevel.images.ImageDialogLambdas
import app.quanevel.images.saveImage
import app.quanevel.images.shareImage
import app.quanevel.quanevel.R
import java.io.IOException
import kotlinx.coroutines.launch
import ui.CaptionTextStyle

/** An icon over its label, on the dark result preview. */
@Composable
fun ImageActionButton(label: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The clip comes before background and clickable, so both the translucent fill and the press
    // ripple stay inside the 14dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.12f))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no description of its own; the label text below names the action.
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White)
        Text(label, color = Color.White, style = CaptionTextStyle)
    }
}

/** Saves the PNG to the Pictures folder; a failed save shows its error title. */
@Composable
fun SaveImageButton(imageBytes: ByteArray, modifier: Modifier = Modifier) {
    // The context is read during composition and captured by the click handler for the later save
    // call.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered, so the failure flag survives recompositions; the coroutine sets it and the check
    // below reads it.
    val failed = remember { mutableStateOf(false) }
    ImageActionButton(
        stringResource(R.string.images_action_save),
        Icons.Outlined.Download,
        {
            // Launching on the composition's scope means the save is cancelled if the button
            // leaves the screen mid-save.
            scope.launch {
                try {
                    saveImage(context, imageBytes)
                } catch (e: IOException) {
                    // Only an IOException raises the dialog; any other exception from saveImage is
                    // not caught here.
                    failed.value = true
                }
            }
        },
        modifier,
    )
    // The dialog stays shown until either dismissal path sets the flag back to false.
    if (failed.value) {
        AlertDialog(
            onDismissRequest = { failed.value = false },
            confirmButton = { TextButton(onClick = { failed.value = false }) { Text(stringResource(android.R.string.ok)) } },
            title = { ImageDialogLambdas.saveErrorTitle() },
        )
    }
}

/** Shares the PNG, titled [title]. */
@Composable
fun ShareImageButton(imageBytes: ByteArray, title: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The share call also runs on a scope bound to this button's composition.
    val scope = rememberCoroutineScope()
    ImageActionButton(
        stringResource(R.string.result_share),
        Icons.Outlined.Share,
        { scope.launch { shareImage(context, title, imageBytes) } },
        modifier,
    )
}
