/*
 * Lays out two result views. The first is a full-screen dark preview that stacks a zoomable image,
 * a close button and a caption over save, edit and share buttons. The second is a row offering to
 * copy or share the text, with an optional notice card above it. Both take their callbacks and
 * mutable flags from the caller, so the caller owns that state, and the row only ever sets those
 * flags to true.
 */
package app.quanevel.images

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import images.ImageActionButton
import images.SaveImageButton
import images.ShareImageButton
import notice.NoticeCard
import ui.ActionButton
import ui.CaptionTextStyle
import ui.actionBorder
import ui.actionOnSurfaceColor
import ui.actionSurfaceColor
import zoom.ZoomableImage

/**
 * imageBytes feeds the save and share buttons while bitmap is only drawn. infoText serves as the
 * caption, as the share text and as a ZoomableImage argument.
 */
@Composable
fun ResultPreviewContent(
    bitmap: Bitmap,
    infoText: String,
    onClose: () -> Unit,
    onEditImages: () -> Unit,
    imageBytes: ByteArray,
) {
    // Render this screen with night-mode resources regardless of the system setting
    val configuration = Configuration(LocalConfiguration.current)
    // Clears the night bits and sets night-yes while keeping the other uiMode bits. The object was
    // copied above, so the ambient configuration is left untouched. Example: a normal-type device
    // in day mode keeps UI_MODE_TYPE_NORMAL and only swaps UI_MODE_NIGHT_NO for UI_MODE_NIGHT_YES.
    configuration.uiMode =
        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES

    // Only composables inside this block that read LocalConfiguration see the altered mode.
    CompositionLocalProvider(LocalConfiguration provides configuration) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF111112)),
        ) {
            // Drawn first, so the close button and bottom column that follow in this Box are
            // layered above the image.
            ZoomableImage(bitmap, infoText, onClose)

            // A 44 dp clickable circle around a 36 dp visible icon widens the touch target.
            // Clipping before clickable keeps the press ripple round.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 12.dp)
                    .size(44.dp)
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.cd_close),
                    modifier = Modifier
                        .size(36.dp)
                        .background(Color.White.copy(alpha = 0.16f), CircleShape)
                        .padding(8.dp),
                    tint = Color.White,
                )
            }

            // Pinned to the bottom of the screen and lifted above the navigation bar inset.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Capped at three lines with an ellipsis, so long text stays at most three lines
                // tall above the buttons.
                Text(
                    text = infoText,
                    color = Color.White.copy(alpha = 0.72f),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = CaptionTextStyle,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each of the three buttons takes weight 1, so they split the row width
                    // equally after the two 8 dp gaps.
                    SaveImageButton(imageBytes, Modifier.weight(1f))
                    ImageActionButton(
                        stringResource(R.string.images_action_edit),
                        Icons.Outlined.Edit,
                        onEditImages,
                        Modifier.weight(1f),
                    )
                    ShareImageButton(imageBytes, infoText, Modifier.weight(1f))
                }
            }
        }
    }
}


/**
 * Shows an optional notice card above a copy button and a round share button. The caller's copied
 * flag drives the copy label and icon, and nothing here resets it.
 */
@Composable
fun CopyShareRow(
    notice: String?,
    showNoticeDialog: MutableState<Boolean>,
    context: Context,
    infoText: String,
    copied: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A null notice hides the card. The notice text itself is not passed to NoticeCard, only
        // the click handler.
        if (notice != null) {
            val onNoticeClick = remember { { showNoticeDialog.value = true } }
            NoticeCard(onNoticeClick)
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Copy to clipboard
            val copyLabel = stringResource(
                if (copied.value) R.string.result_copied_v2 else R.string.result_copy
            )
            // Keyed on context and infoText, so the copy action is rebuilt with the new text
            // whenever either changes.
            val onCopy = remember(context, infoText) {
                {
                    copyInfoToClipboard(context, infoText)
                    // Setting the flag recomposes this row with the copied label and the check
                    // icon.
                    copied.value = true
                }
            }
            ActionButton(copyLabel, onCopy, Modifier.weight(1f)) {
                Icon(
                    imageVector = if (copied.value) Icons.Filled.Check else Icons.Outlined.ContentCopy,
                    contentDescription = null,
                )
            }

            // Share
            val onShare = remember(context, infoText) {
                { shareInfoText(context, infoText) }
            }
            // Border, background and clip come before clickable, so the ripple stays inside the 52
            // dp circle.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .actionBorder(CircleShape)
                    .background(actionSurfaceColor(), CircleShape)
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = onShare),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Share,
                    contentDescription = stringResource(R.string.result_share),
                    modifier = Modifier.size(22.dp),
                    tint = actionOnSurfaceColor(),
                )
            }
        }
    }
}
