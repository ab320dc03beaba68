package app.scenario.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.login.ProjectItemBody
import app.model.Project
import app.ui.common.scenarioSection

/**
 * Renders one library row. ScenarioListBuilder passes the same list as itemList and entries, so
 * count equals the number of rows.
 */
class LibraryItemContent(
    val itemList: ArrayList<Project>,
    val entries: ArrayList<Project>,
    val onItem: (Project) -> Unit,
    val onAction: (Project) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Change flags for the item scope and the index
        var flags = changed
        // A zero in the 6 bits leaves the scope to be compared here; the same applies to the index
        // in the 48 bits.
        if (changed and 6 == 0) {
            flags = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // Skips only when scope and index both read as unchanged (2 and 16) and the composer is
        // skipping.
        if (flags and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = itemList[index]
            composer.startReplaceableGroup(-472163545)
            scenarioSection(
                index = index,
                count = entries.size,
                content = rememberComposableLambda(-1706502201, true, ProjectItemBody(item, onItem, onAction), composer),
                composer = composer,
                changed = ((flags and 126) shr 3 and 14) or 384,
            )
            composer.endReplaceableGroup()
        }
    }
}
