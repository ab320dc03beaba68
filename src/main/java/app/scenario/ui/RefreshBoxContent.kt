/*
 * Lays out the template bank as a full-size LazyColumn whose body is a ScenarioGroupListBuilder
 * held by remember. It is keyed on both flags, the template list, the added and busy id sets and
 * the three callbacks; contentPadding is not a key.
 */
package app.scenario.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.Template

@Composable
fun RefreshBoxContent(
    contentPadding: PaddingValues,
    isLoading: Boolean,
    hasTemplates: Boolean,
    items: List<Template>,
    addedIds: Set<Int>,
    busyIds: Set<Int>,
    onOpen: (Template) -> Unit,
    onRemove: (Template) -> Unit,
    onAdd: (Template) -> Unit,
) {
    val modifier = Modifier.fillMaxSize()
    // Lists and sets are compared by equality here; the same content rebuilds nothing.
    val content =
        remember(isLoading, hasTemplates, items, addedIds, busyIds, onOpen, onRemove, onAdd) {
            ScenarioGroupListBuilder(
                isLoading,
                hasTemplates,
                items,
                addedIds,
                busyIds,
                onOpen,
                onRemove,
                onAdd,
            )
        }
    // Passing the same remembered builder keeps the LazyColumn's content lambda unchanged while no
    // key changes.
    LazyColumn(modifier, contentPadding = contentPadding, content = content)
}
