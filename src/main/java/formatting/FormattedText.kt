/*
 * Passes text, modifier and style straight to a Material 3 Text and applies no formatting of its
 * own.
 */
package formatting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A text shown with [style]. */
@Composable
fun FormattedText(text: String, modifier: Modifier = Modifier, style: TextStyle) {
    Text(text, modifier, style = style)
}
