package widgets

import androidx.compose.runtime.Composable
import app.ui.components.title
import app.ui.components.topBar

/** The floating top bar with a one-line title and a navigation icon. */
@Composable
fun TopBar(title: String, navigationIcon: @Composable () -> Unit) {
    topBar(navigationIcon = navigationIcon, title = { title(title) })
}
