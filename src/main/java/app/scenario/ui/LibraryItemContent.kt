package app.scenario.ui

import androidx.compose.runtime.Composable
import app.model.Project
import app.scenarios.ui.PageItem
import app.scenarios.ui.SwipeToDeleteBox
import app.scenarios.ui.TitleSubtitleRow

/**
 * Renders one library row. ScenarioListBuilder passes the same list as itemList and entries, so
 * count equals the number of rows.
 */
@Composable
fun LibraryItemContent(
    itemList: List<Project>,
    entries: List<Project>,
    onItem: (Project) -> Unit,
    onAction: (Project) -> Unit,
    index: Int,
) {
    val item = itemList[index]
    PageItem(index = index, count = entries.size) {
        ProjectItemBody(item, onItem, onAction)
    }
}

/** A project made from a template: a swipe deletes it (after confirming), a tap opens it. */
@Composable
fun ProjectItemBody(item: Project, onDelete: (Project) -> Unit, onOpen: (Project) -> Unit) {
    SwipeToDeleteBox(onDelete = { onDelete(item) }) {
        TitleSubtitleRow(item) { onOpen(item) }
    }
}
