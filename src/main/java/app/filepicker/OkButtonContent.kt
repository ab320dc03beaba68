/*
 * Shows the platform's localized OK label in the surface color, drawn inside the row scope the
 * caller passes in.
 */
package app.filepicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.surfaceColor
import app.scenarios.ui.getStringRes

@Composable
fun OkButtonContent(rowScope: RowScope) {
    with(rowScope) {
        Text(
            text = getStringRes(android.R.string.ok),
            color = surfaceColor(),
        )
    }
}
