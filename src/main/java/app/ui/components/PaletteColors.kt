package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/** Palette's colors as Compose colors, under the names the login and image screens read. */
object PaletteColors {
    val background: Color @Composable get() = color(Palette::getBackgroundColor)
    val surface: Color @Composable get() = color(Palette::getSurfaceColor)
    val border: Color @Composable get() = color(Palette::getBorderColor)
    val accent: Color @Composable get() = color(Palette::getPrimaryColor)
    val errorColor: Color @Composable get() = color(Palette::getErrorColor)
    val textPrimary: Color @Composable get() = color(Palette::getOnSurfaceColor)
    val textSecondary: Color @Composable get() = color(Palette::getHintColor)
    val icon: Color @Composable get() = color(Palette::getIconColor)
    val track: Color @Composable get() = color(Palette::getTrackColor)

    @Composable
    private fun color(getter: (Composer) -> Long): Color = Color(getter(currentComposer).toULong())
}
