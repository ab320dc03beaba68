package app.scenario.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.model.Template
import androidx.compose.ui.res.stringResource
import app.quanevel.quanevel.R
import app.scenarios.ui.SectionLabel
import app.scenarios.ui.Separator

/**
 * Builds the templates list: a progress row while the first load runs, then one grouped row per
 * template.
 */
class ScenarioGroupListBuilder(
    val isLoading: Boolean,
    val hasTemplates: Boolean,
    val items: List<Template>,
    val addedIds: Set<Int>,
    val busyIds: Set<Int>,
    val onOpen: (Template) -> Unit,
    val onRemove: (Template) -> Unit,
    val onAdd: (Template) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // While nothing has loaded yet the list shows only the progress row.
        if (isLoading && !hasTemplates) {
            scope.item(key = "templates_loading") { Separator() }
        } else if (items.isEmpty() && hasTemplates) {
            // Templates exist but the category or the search hides them all.
            scope.item(key = "templates_none") { SectionLabel(stringResource(R.string.scenarios_nothing_found)) }
        }
        scope.items(
            count = items.size,
            key = { index -> items[index].id },
            itemContent = { index -> ScenarioItemContent(items, addedIds, items, busyIds, onOpen, onRemove, onAdd, index) },
        )
    }
}
