/*
 * Picks one of three pieces of image-screen content by an integer kind and renders it: a header
 * title, a semibold clear-confirmation label in the error color, or a progress spinner followed by
 * a generating title and subtitle. The companion holds one shared instance per kind, so callers
 * can use these instead of building new ones.
 */
package app.quanevel.images

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.PaletteColors as Palette
import app.ui.components.TypeScale
import app.ui.components.title

// kind 0: pill header title, 1: clear button label, otherwise: generating placeholder content
class ImageComposables(
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> title(stringResource(R.string.images_title))
            1 -> Text(
                text = stringResource(R.string.images_clear_confirm),
                fontWeight = FontWeight.SemiBold,
                color = Palette.errorColor,
            )
            else -> {
                // The spinner and both texts are emitted with no layout of their own, so the
                // caller's enclosing layout decides how they are arranged.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Palette.accent,
                    strokeWidth = 2.dp,
                )
                Text(
                    text = stringResource(R.string.images_generating_title),
                    style = TypeScale.bodyStyle.copy(fontWeight = FontWeight.Medium),
                    color = Palette.icon,
                )
                Text(
                    text = stringResource(R.string.images_generating_subtitle),
                    style = TypeScale.subtitleStyle,
                    color = Palette.textSecondary,
                )
            }
        }
    }

    /**
     * PlaceholderSlot uses kind 2, but any value other than 0 or 1, including negatives, gives the
     * same content.
     */
    companion object {
        val TitleHeader = ImageComposables(0)
        val ClearButton = ImageComposables(1)
        val PlaceholderSlot = ImageComposables(2)
    }
}
