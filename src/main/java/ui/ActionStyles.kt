/*
 * Styles the pill-shaped action buttons: caption text, surface and content colours from
 * PaletteColors, and a 1dp border, which ActionButton combines into a clickable, centred row of
 * icon and label.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.components.PaletteColors
import app.ui.components.TypeScale

/** The small text under images and on action buttons. */
val CaptionTextStyle = TypeScale.captionStyle

/**
 * The pill's fill colour, drawn inside its border.
 */
@Composable
fun actionSurfaceColor(): Color = PaletteColors.surface

/**
 * The colour that ActionButton provides as LocalContentColor to the icon and label.
 */
@Composable
fun actionOnSurfaceColor(): Color = PaletteColors.textPrimary

/** The thin outline of an action button. */
@Composable
fun Modifier.actionBorder(shape: Shape): Modifier = border(1.dp, PaletteColors.border, shape)

/** A pill-shaped button with an icon and a label. */
@Composable
fun ActionButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: @Composable () -> Unit) {
    // Border and background carry their own CircleShape, and clip comes before clickable, so the
    // press ripple stays inside the circle; spacedBy centres icon and label with 8dp between them.
    Row(
        modifier = modifier
            .height(52.dp)
            .actionBorder(CircleShape)
            .background(actionSurfaceColor(), CircleShape)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both children read this content colour, so the label and a Material Icon left at its
        // default tint follow it.
        CompositionLocalProvider(LocalContentColor provides actionOnSurfaceColor()) {
            icon()
            Text(label, style = CaptionTextStyle)
        }
    }
}
