/*
 * The theme names the scenario, profile and image screens read: colours from Palette, text styles
 * from TypeScale, and cards, scaffold and icons built on app.ui.components.
 */
package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.Palette
import app.ui.components.TypeScale
import app.ui.components.card
import app.ui.components.screenScaffold
import app.ui.components.selectColor
import app.ui.components.serifFamily

@Composable
private fun paletteColor(getter: (Composer) -> Long): Color = Color(getter(currentComposer).toULong())

@Composable fun surfaceColor(): Color = paletteColor(Palette::getSurfaceColor)
@Composable fun surfaceVariantColor(): Color = paletteColor(Palette::getHighlightColor)
@Composable fun textPrimaryColor(): Color = paletteColor(Palette::getOnSurfaceColor)
@Composable fun textSecondaryColor(): Color = paletteColor(Palette::getIconColor)
@Composable fun textMutedColor(): Color = paletteColor(Palette::getHintColor)
@Composable fun textColor(): Color = textPrimaryColor()
@Composable fun headingColor(): Color = textPrimaryColor()
@Composable fun hintColor(): Color = textMutedColor()
@Composable fun accentColor(): Color = paletteColor(Palette::getPrimaryColor)
@Composable fun mutedColor(): Color = paletteColor(Palette::getBorderColor)
@Composable fun iconColor(): Color = paletteColor(Palette::getIconColor)
@Composable fun errorColor(): Color = paletteColor(Palette::getErrorColor)
@Composable fun dividerColor(): Color = paletteColor(Palette::getDividerColor)

/** A colour by the system theme, from two 0xAARRGGBB values. */
@Composable fun themedColor(light: Long, dark: Long): Color = selectColor(light, dark)

val TitleTextStyle: TextStyle = TypeScale.bodyStyle
val CaptionTextStyle: TextStyle = TypeScale.captionStyle
val TimeTextStyle: TextStyle = TypeScale.overlineStyle
val inputTextStyle: TextStyle = TypeScale.bodyStyle

object AppFonts {
    val display: FontFamily = serifFamily
}

object AppTextStyles {
    val bodySmall: TextStyle = TypeScale.captionStyle
    val bodyMedium: TextStyle = TypeScale.bodyStyle
    val labelLarge: TextStyle = TypeScale.labelStyle.copy(fontWeight = FontWeight.Medium)
}

/** The prompt box of the image screen: a rounded surface. */
@Composable
fun Modifier.promptContainer(): Modifier = background(surfaceColor(), RoundedCornerShape(24.dp))

/** A card; with [onClick] the whole card is clickable. */
@Composable
fun AppCard(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    card(if (onClick != null) modifier.clickable(onClick = onClick) else modifier, content)
}

/** A screen with a header bar over its content. */
@Composable
fun AppScaffold(topBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    screenScaffold(header = topBar, content = content)
}

/** The row chevron; rotated it points down. */
@Composable
fun ChevronIcon(rotated: Boolean) {
    Icon(
        if (rotated) Icons.Filled.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = textMutedColor(),
    )
}

/** Colours of the scenario list rows. */
class ZtColors(val surface: Color, val onSurface: Color, val hint: Color, val accent: Color, val icon: Color, val border: Color)

class ZtUi(val colors: ZtColors)

/** The current [ZtUi], read from the palette of the system theme. */
object LocalZtUi {
    val current: ZtUi
        @Composable get() = ZtUi(ZtColors(surfaceColor(), textPrimaryColor(), textMutedColor(), accentColor(), iconColor(), mutedColor()))
}

object ZtIcons {
    val Close: ImageVector get() = Icons.Filled.Close
    val Add: ImageVector get() = Icons.Filled.Add
    val ChevronRight: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight
    val Upload: ImageVector get() = Icons.Filled.Upload
}

/** A clickable card with 16dp padding inside. */
@Composable
fun ZtCard(modifier: Modifier, onClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    card(modifier.clickable(onClick = onClick)) {
        androidx.compose.foundation.layout.Column(Modifier.padding(16.dp), content = content)
    }
}

/**
 * app.ui.components.Palette's colours as Compose colours, under the names the scenario and image
 * composables read (as properties and as calls).
 */
object Palette {
    val surfaceColor: Color @Composable get() = surfaceColor()
    val containerColor: Color @Composable get() = surfaceVariantColor()
    val iconColor: Color @Composable get() = iconColor()
    val textColor: Color @Composable get() = textPrimaryColor()
    val accentColor: Color @Composable get() = accentColor()
    val errorColor: Color @Composable get() = errorColor()
    val hintColor: Color @Composable get() = textMutedColor()

    @Composable fun iconColor(): Color = theme.iconColor()
    @Composable fun dotColor(): Color = accentColor()
    @Composable fun accent(): Color = accentColor()
    @Composable fun textPrimary(): Color = textPrimaryColor()
    @Composable fun textSecondary(): Color = textSecondaryColor()
    @Composable fun cardBackground(): Color = surfaceColor()
}
