/*
 * The pieces of the processed-result screens: scaffold, top bar, copy button, card colours.
 */
package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R

val BodyTextStyle: TextStyle = TypeScale.bodyStyle

@Composable fun ztCardColor(): Color = theme.surfaceColor()
@Composable fun ztContentColor(): Color = theme.textPrimaryColor()
@Composable fun ztMutedColor(): Color = theme.textMutedColor()

/** A thin border in the border colour. */
@Composable
fun Modifier.outlined(shape: Shape): Modifier = border(0.5.dp, theme.mutedColor(), shape)

/** The result screens' bar: back, the title and the menu. */
@Composable
fun ZtTopBar(title: String, onBack: () -> Unit, onMenuClick: () -> Unit) {
    topBar(navigationIcon = { backButton(onBack) }, actions = { menuButton(onMenuClick) }, title = { title(title) })
}

/** The top bar and the bottom bar over the scrolling content. */
@Composable
fun ZtScaffold(topBar: @Composable () -> Unit, bottomBar: @Composable () -> Unit, content: @Composable () -> Unit) {
    screenScaffold(header = topBar, bottomBar = bottomBar) { padding: PaddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding).padding(horizontal = 20.dp),
        ) {
            content()
        }
    }
}

/** Copies the result; after a copy it reads as copied. */
@Composable
fun CopyResultButton(copied: Boolean, onClick: () -> Unit) {
    primaryButton(
        text = stringResource(if (copied) R.string.result_copied else R.string.result_copy_button),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        icon = { Icon(if (copied) Icons.Filled.Check else Icons.Filled.ContentCopy, contentDescription = null) },
    )
}
