package app.scenario.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.Project
import app.ui.layout.LazyListColumn

/**
 * Box content for the scenarios screen. The ScenarioListBuilder is remembered and rebuilt only
 * when one of its ten inputs changes.
 */
class ScenarioRefreshBox(
    val contentPadding: PaddingValues,
    val megaItems: ArrayList<*>,
    val onMegaTap: (Any?) -> Unit,
    val libraryItems: ArrayList<Project>,
    val isLoading: Boolean,
    val isFiltered: Boolean,
    val hasMine: Boolean,
    val onCreate: () -> Unit,
    val onLibraryTap: (Project) -> Unit,
    val onMineTap: (Project) -> Unit,
    val mineItems: ArrayList<*>,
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
            composer.startReplaceableGroup(398402695)
            // Uses `or` so every changed() call runs on every pass, which keeps the stored slots
            // aligned between compositions.
            val invalid =
                composer.changedInstance(megaItems) or
                    composer.changed(onMegaTap) or
                    composer.changedInstance(libraryItems) or
                    composer.changed(isLoading) or
                    composer.changed(isFiltered) or
                    composer.changed(hasMine) or
                    composer.changed(onCreate) or
                    composer.changed(onLibraryTap) or
                    composer.changed(onMineTap) or
                    composer.changedInstance(mineItems)
            var content = composer.rememberedValue()
            // The slot is Empty on first composition, so the builder is always created once.
            if (invalid || content == Composer.Empty) {
                content =
                    ScenarioListBuilder(
                        megaItems,
                        libraryItems,
                        isLoading,
                        isFiltered,
                        hasMine,
                        mineItems,
                        onMegaTap,
                        onCreate,
                        onLibraryTap,
                        onMineTap,
                    )
                composer.updateRememberedValue(content)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = content as (LazyListScope) -> Unit
            composer.endReplaceableGroup()
            // contentPadding is not a key. It goes straight to LazyListColumn, so a change needs
            // no rebuild.
            LazyListColumn(modifier, null, contentPadding, null, null, null, false, listContent, composer, 6, 250)
        }
    }
}
