package app.scenario.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.model.Template
import app.ui.common.scenarioSection

/**
 * Renders one row of the templates list by index. The index must fall within items, or
 * items[index] throws.
 */
class ScenarioItemContent(
    val items: List<Template>,
    val selectedIds: Set<Int>,
    val entries: List<*>,
    val expandedIds: Set<*>,
    val onSelect: (Template) -> Unit,
    val onToggle: (Template) -> Unit,
    val onDismiss: (Template) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Change flags for the item scope and the index
        var flags = changed
        // A zero in the 6 bits means the caller left the scope's state unknown, so it is compared
        // here: 4 if changed, 2 if the same.
        if (changed and 6 == 0) {
            flags = changed or if (composer.changed(scope)) 4 else 2
        }
        // The same rule for the index, in the 48 bits: 32 if changed, 16 if the same.
        if (changed and 48 == 0) {
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // Skips only when both scope and index read as unchanged, bit 128 is set, bit 1 is clear
        // and the composer is skipping.
        if (flags and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            composer.startReplaceableGroup(1368422695)
            val selected = selectedIds.contains(item.id)
            scenarioSection(
                index = index,
                count = entries.size,
                content =
                    rememberComposableLambda(
                        2081245184,
                        true,
                        ScenarioSectionBody(item, selected, expandedIds, onSelect, onToggle, onDismiss),
                        composer,
                    ),
                composer = composer,
                changed = ((flags and 126) shr 3 and 14) or 384,
            )
            composer.endReplaceableGroup()
        }
    }
}
