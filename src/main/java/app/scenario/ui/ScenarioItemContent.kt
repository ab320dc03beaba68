package app.scenario.ui

import androidx.compose.runtime.Composable
import app.model.Template
import app.scenarios.ui.PageItem
import app.scenarios.ui.ScenarioLibraryItem

/**
 * Renders one row of the templates list by index. The index must fall within items, or
 * items[index] throws.
 */
@Composable
fun ScenarioItemContent(
    items: List<Template>,
    selectedIds: Set<Int>,
    entries: List<*>,
    expandedIds: Set<*>,
    onSelect: (Template) -> Unit,
    onToggle: (Template) -> Unit,
    onDismiss: (Template) -> Unit,
    index: Int,
) {
    val item = items[index]
    val selected = selectedIds.contains(item.id)
    PageItem(index = index, count = entries.size) {
        ScenarioSectionBody(item, selected, expandedIds, onSelect, onToggle, onDismiss)
    }
}

/**
 * One template in the bank: a selected (added) template is removed by the toggle, another one is
 * added; a template in [busyIds] is disabled while its change runs.
 */
@Composable
fun ScenarioSectionBody(
    item: Template,
    selected: Boolean,
    busyIds: Set<*>,
    onOpen: (Template) -> Unit,
    onRemove: (Template) -> Unit,
    onAdd: (Template) -> Unit,
) {
    ScenarioLibraryItem(item, selected, busyIds.contains(item.id), { onOpen(item) }) {
        if (selected) onRemove(item) else onAdd(item)
    }
}
