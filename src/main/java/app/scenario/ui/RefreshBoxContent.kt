package app.scenario.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.Template
import app.ui.layout.LazyListColumn

/**
 * Box content for the templates list. It builds the lazy-list content once and reuses it until one
 * of its inputs changes.
 */
class RefreshBoxContent(
    val contentPadding: PaddingValues,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
    val items: List<Template>,
    val selectedIds: Set<*>,
    val expandedIds: Set<*>,
    val onRefresh: (Template) -> Unit,
    val onOpen: (Template) -> Unit,
    val onDismiss: (Template) -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            composer.startReplaceableGroup(1755442395)
            // Uses `or` rather than `||` so every changed() call runs each time. Each call stores
            // its value in a slot, and a short-circuit would shift the slots read on the next
            // pass.
            val invalid =
                composer.changed(isRefreshing) or
                    composer.changed(isLoading) or
                    // Lists and sets are compared by identity. A new instance rebuilds the
                    // content; the same instance mutated in place does not.
                    composer.changedInstance(items) or
                    composer.changedInstance(selectedIds) or
                    composer.changedInstance(expandedIds) or
                    composer.changed(onRefresh) or
                    composer.changed(onOpen) or
                    composer.changed(onDismiss)
            var content = composer.rememberedValue()
            // The slot is Empty on the first composition, so the builder is always created at
            // least once.
            if (invalid || content == Composer.Empty) {
                content =
                    ScenarioGroupListBuilder(
                        isRefreshing,
                        isLoading,
                        items,
                        selectedIds,
                        expandedIds,
                        onRefresh,
                        onOpen,
                        onDismiss,
                    )
                composer.updateRememberedValue(content)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = content as (LazyListScope) -> Unit
            composer.endReplaceableGroup()
            // contentPadding is not among the keys above. It goes straight to the list, so a
            // change needs no rebuild.
            LazyListColumn(modifier, null, contentPadding, null, null, null, false, listContent, composer, 6, 250)
        }
    }
}
