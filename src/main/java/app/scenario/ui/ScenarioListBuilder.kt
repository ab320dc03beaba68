package app.scenario.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.chat.AttachmentRowContent
import app.chat.ComposeBlock
import app.login.ItemKeys
import app.quanevel.ui.SheetHeaderContent
import app.model.Project
import app.ui.lists.ContentTypeFactory
import app.ui.lists.IndexedKey

/**
 * Builds the scenarios list in order: an optional mega section, the library section with its
 * status rows, then an optional section of the user's own items.
 */
class ScenarioListBuilder(
    val megaItems: ArrayList<*>,
    val libraryItems: ArrayList<Project>,
    val isLoading: Boolean,
    val isFiltered: Boolean,
    val hasMine: Boolean,
    val mineItems: ArrayList<*>,
    val onMegaTap: (Any?) -> Unit,
    val onCreate: () -> Unit,
    val onLibraryTap: (Project) -> Unit,
    val onMineTap: (Project) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (megaItems.isNotEmpty()) {
            // Fixed string keys must be unique within the list. Rows given no key are identified
            // by position.
            scope.item(key = "mega_header", content = ScenarioSingletons.megaHeader)
            scope.item(
                key = "mega",
                content = composableLambdaInstance(1468443683, true, ComposeBlock(5, megaItems, onMegaTap)),
            )
            scope.item(content = ScenarioSingletons.sectionSpacer)
        }
        // The header shows once loading ends or items exist. With isLoading true and an empty
        // list, there is no header.
        if (libraryItems.isNotEmpty() || !isLoading) {
            scope.item(key = "library_header", content = ScenarioSingletons.libraryHeader)
        }
        // A filter with no own results takes precedence over the empty state, so at most one of
        // these two rows appears.
        if (isFiltered && !hasMine) {
            scope.item(content = ScenarioSingletons.statusItem)
        } else if (libraryItems.isEmpty() && !isLoading) {
            scope.item(
                key = "library_empty",
                content = composableLambdaInstance(-1468168435, true, SheetHeaderContent(onCreate, 8)),
            )
        }
        // Always emitted. With zero library items it adds no rows.
        scope.items(
            count = libraryItems.size,
            key = IndexedKey(21, ItemKeys(3), libraryItems),
            contentType = ContentTypeFactory(libraryItems, 4),
            itemContent =
                composableLambdaInstance(
                    -1091073711,
                    true,
                    LibraryItemContent(libraryItems, libraryItems, onLibraryTap, onMineTap),
                ),
        )
        // The own-items section appears only when it has items, and is preceded by a spacer.
        if (mineItems.isNotEmpty()) {
            scope.item(content = ScenarioSingletons.sectionSpacer)
            scope.item(key = "mine_header", content = ScenarioSingletons.mineHeader)
            scope.items(
                count = mineItems.size,
                key = IndexedKey(22, ItemKeys(4), mineItems),
                contentType = ContentTypeFactory(mineItems, 5),
                itemContent =
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        AttachmentRowContent(mineItems, mineItems, onMineTap, 2),
                    ),
            )
        }
    }
}
