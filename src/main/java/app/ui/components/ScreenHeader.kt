package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The floating top bar with a title, a navigation icon and actions. */
@Composable
fun ScreenHeader(title: String, navigationIcon: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit) {
    topBar(navigationIcon = navigationIcon, actions = actions, title = { title(title) })
}
