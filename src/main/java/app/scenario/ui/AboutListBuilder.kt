/*
 * Builds the rows of a lazy scenario list. Called with a LazyListScope, it adds at most one
 * header, chosen from the two Boolean flags, and then one ScenarioRow for each scenario. A row is
 * marked favourite or selected when its id is in the isFavorite or onItemClick set, and the three
 * callbacks are passed unchanged to every row.
 */
package app.scenario.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.model.Scenario

internal class AboutListBuilder(
    private val selectedExportLanguage: Boolean,
    private val selectedIds: Boolean,
    private val items: List<Scenario>,
    private val isFavorite: Set<String>,
    private val onItemClick: Set<String>,
    private val onItemLongClick: (Scenario) -> Unit,
    private val onItemShare: (Scenario) -> Unit,
    private val onItemAction: (Scenario) -> Unit,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(delete: LazyListScope) {
        when {
            // FilteredListHeader needs selectedExportLanguage true and selectedIds false,
            // ListHeader covers the other cases where selectedIds is false, and when selectedIds
            // is true no header is added.
            selectedExportLanguage && !selectedIds -> delete.item { FilteredListHeader() }
            !selectedIds -> delete.item { ListHeader() }
        }
        // Ids are used as item keys, so they must be unique within items; an empty list adds no
        // rows, so items.last() is never called on it.
        delete.items(items, key = { it.id }) { item ->
            ScenarioRow(
                scenario = item,
                isLast = item == items.last(),
                isFavorite = item.id in isFavorite,
                isSelected = item.id in onItemClick,
                onClick = onItemLongClick,
                onShare = onItemShare,
                onAction = onItemAction,
            )
        }
    }
}
