package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** A group of settings rows on one card. */
@Composable
fun SettingsGroup(content: @Composable ColumnScope.() -> Unit) {
    card { Column(content = content) }
}
