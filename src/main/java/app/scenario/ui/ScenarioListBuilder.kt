/*
 * Fills a LazyColumn with the scenarios screen in a fixed order: an optional quick-task section
 * with a grid of mega entries, the library header, a loading row or an empty state, the library
 * projects, then an optional section of created projects. Each part is gated on list emptiness and
 * on the searching and loading flags held in the fields.
 */
package app.scenario.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.model.MegaScenarioEntry
import app.model.Project
import app.scenarios.ui.PageItem
import app.scenarios.ui.ScenariosLibraryEmpty
import app.scenarios.ui.TitleSubtitleRow
import app.scenarios.ui.itemGrid

class ScenarioListBuilder(
    val megaItems: List<MegaScenarioEntry>,
    val libraryItems: List<Project>,
    val isSearching: Boolean,
    val isLoading: Boolean,
    val hasProjects: Boolean,
    val mineItems: List<Project>,
    val onMegaTap: (MegaScenarioEntry) -> Unit,
    val onCreate: () -> Unit,
    val onLibraryTap: (Project) -> Unit,
    val onMineTap: (Project) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Three rows: a keyed header, a keyed grid and an unkeyed spacer.
        if (megaItems.isNotEmpty()) {
            scope.item(key = "mega_header") { ScenarioScreenContent.quickTasksTitleItem.Content() }
            scope.item(key = "mega") { itemGrid(megaItems, onMegaTap) }
            scope.item { ScenarioScreenContent.spacerItem.Content() }
        }
        // The header shows while not searching or while items match. A search that hides every
        // item drops the header.
        if (libraryItems.isNotEmpty() || !isSearching) {
            scope.item(key = "library_header") { ScenarioScreenContent.libraryTitleItem.Content() }
        }
        // A first load with no projects yet shows the progress row instead of the empty state, so
        // at most one of these two rows appears.
        if (isLoading && !hasProjects) {
            scope.item { ScenarioScreenContent.placeholderItem.Content() }
        } else if (libraryItems.isEmpty() && !isSearching) {
            scope.item(key = "library_empty") { ScenariosLibraryEmpty(onCreate) }
        }
        // The library_ and mine_ prefixes keep keys distinct when one id sits in both lists.
        // onLibraryTap reaches the swipe-to-delete callback and onMineTap the tap callback.
        scope.items(
            count = libraryItems.size,
            key = { index -> "library_" + libraryItems[index].id },
            itemContent = { index -> LibraryItemContent(libraryItems, libraryItems, onLibraryTap, onMineTap, index) },
        )
        if (mineItems.isNotEmpty()) {
            scope.item { ScenarioScreenContent.spacerItem.Content() }
            scope.item(key = "mine_header") { ScenarioScreenContent.createdTitleItem.Content() }
            scope.items(count = mineItems.size, key = { index -> "mine_" + mineItems[index].id }) { index ->
                val item = mineItems[index]
                // Pages are numbered against mineItems.size, so this section stands apart from the
                // library pages.
                PageItem(index, mineItems.size) { TitleSubtitleRow(item) { onMineTap(item) } }
            }
        }
    }
}
