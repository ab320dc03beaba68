/*
 * Lays out one settings row, at least 52dp tall, whose title fills the spare width before an
 * optional trailing slot.
 */
package theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.PaletteColors
import app.ui.components.TypeScale

/** A settings row: [title], then [trailing] at the end; dimmed and not clickable when not [enabled]. */
@Composable
fun SettingsRow(title: String, onClick: () -> Unit, enabled: Boolean, trailing: (@Composable () -> Unit)?) {
    // Clickable sits before heightIn and padding, so the whole padded row takes clicks; when not
    // enabled, clicks are ignored.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).heightIn(min = 52.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 pushes trailing to the end; a disabled title uses the secondary colour.
        Text(title, Modifier.weight(1f), color = if (enabled) PaletteColors.textPrimary else PaletteColors.textSecondary, style = TypeScale.bodyStyle)
        trailing?.invoke()
    }
}
