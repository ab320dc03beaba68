/*
 * Renders either a text field decorated with an empty-state placeholder or a header title, chosen
 * by an integer kind. Only kinds 0, 2 and 4 decorate, each with its own placeholder string, and
 * every other kind shows the text as a title.
 */
package app.quanevel.images

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors as Palette
import app.ui.components.TypeScale
import app.ui.components.title

// even kinds decorate a text field with a placeholder, odd kinds show a header title
class ImagePromptContent(
    private val kind: Int,
    private val text: String,
) {
    @Composable
    fun Content(field: @Composable () -> Unit) {
        // Kinds 1, 3 and every unlisted value all call title with the same text.
        when (kind) {
            0 -> Box(modifier = Modifier) {
                // The placeholder shows only while the text is empty and is emitted before the
                // field, so inside the Box the field draws over it.
                if (text.isEmpty()) Text(
                    text = stringResource(R.string.images_input_placeholder),
                    style = TypeScale.captionStyle,
                    color = Palette.textSecondary,
                )
                field()
            }
            1 -> title(text)
            2 -> Box(modifier = Modifier) {
                if (text.isEmpty()) Text(
                    text = stringResource(R.string.mega_custom_input_placeholder),
                    style = TypeScale.captionStyle,
                    color = Palette.textSecondary,
                )
                field()
            }
            3 -> title(text = text)
            4 -> Box(modifier = Modifier) {
                if (text.isEmpty()) Text(
                    text = stringResource(R.string.scenarios_search),
                    style = TypeScale.captionStyle,
                    color = Palette.textSecondary,
                )
                field()
            }
            else -> title(text = text)
        }
    }

}
