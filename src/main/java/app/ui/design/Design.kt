/*
 * The design names the mega scenario form's blocks read: text styles, colours, the option pill and
 * the padded row.
 */
package app.ui.design

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.model.Subvariant
import app.ui.components.TypeScale

object ZtTypography {
    val body: TextStyle = TypeScale.bodyStyle
    val caption: TextStyle = TypeScale.captionStyle
}

@Composable fun accentColor(): Color = theme.accentColor()
@Composable fun textPrimaryColor(): Color = theme.textPrimaryColor()
@Composable fun textSecondaryColor(): Color = theme.textMutedColor()
@Composable fun fieldBackgroundColor(): Color = theme.surfaceVariantColor()

/** One option of a pills block; the selected one is filled with the accent colour. */
@Composable
fun OptionPill(option: Subvariant, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Text(
        option.name,
        color = if (selected) Color.White else textPrimaryColor(),
        style = ZtTypography.body,
        modifier = Modifier
            .semantics { this.selected = selected }
            .clip(CircleShape)
            .background(if (selected) accentColor() else fieldBackgroundColor())
            .border(1.dp, if (selected) accentColor() else theme.mutedColor(), CircleShape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

/** A full-width row, its children centred vertically. */
@Composable
fun ZtRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = content)
}
