package app.quanevel.quanevel

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.components.InputStyle
import app.ui.components.SwitchColors

/**
 * The app's Material 3 theme: the dark or light SwitchColors scheme (built from the Palette
 * colours), picked by the system theme as selectColor does, and the InputStyle typography.
 */
@Composable
fun ApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) SwitchColors.onColors else SwitchColors.offColors,
        typography = InputStyle.inputTextStyle,
        content = content,
    )
}
