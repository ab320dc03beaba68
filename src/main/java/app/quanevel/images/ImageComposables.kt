package app.quanevel.images

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.ui.components.Palette
import app.ui.components.TypeScale
import ui.title

// kind 0: pill header title, 1: clear button label, otherwise: generating placeholder content
class ImageComposables(
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // Only 0 and 1 are matched; any other kind, not just PlaceholderSlot's 2, falls to the
        // placeholder branch.
        when (kind) {
            0 -> title(stringResource(R.string.images_title))
            1 -> Text(
                text = stringResource(R.string.images_clear_confirm),
                fontWeight = p2.r_2.k,
                color = Palette.getErrorColor(),
            )
            else -> {
                // These three siblings have no container of their own, so the caller's layout
                // decides how they are arranged.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Palette.getIndicatorColor(),
                    strokeWidth = 2.dp,
                )
                Text(
                    text = stringResource(R.string.images_generating_title),
                    style = TypeScale.body.copy(fontWeight = p2.r_2.f),
                    color = Palette.getIconColor(),
                )
                Text(
                    text = stringResource(R.string.images_generating_subtitle),
                    style = TypeScale.subtitle,
                    color = Palette.getHintColor(),
                )
            }
        }
    }

    /**
     * Instances hold only the kind, so sharing them across call sites carries no state.
     */
    companion object {
        val TitleHeader = ImageComposables(0)
        val ClearButton = ImageComposables(1)
        val PlaceholderSlot = ImageComposables(2)
    }
}
