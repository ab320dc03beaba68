/*
 * Draws one of three composable header pieces chosen by kind: 0 a search icon button, 1 a
 * selectable item with OptionLabels.primary, and any other kind one with
 * ExtraOptionLabels.secondary. Every branch first checks whether Compose lets it skip. Otherwise
 * it remembers a click handler built from the shared state inside its own replaceable group, then
 * emits the item with that handler. The class takes the Function3 shape of a composable lambda,
 * receiving a receiver, the Composer and the changed flags.
 */
package app.scenario.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.common.getStringRes
import app.ui.components.iconButton
import app.ui.components.selectableItem
import app.ui.menu.ExtraOptionLabels
import app.ui.menu.OptionLabels
import app.login.StateSetter
import app.quanevel.quanevel.R

class ScenarioHeaderContent(
    val state: MutableState<*>,
    val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        receiver: Any?,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 ->
                run {
                    // The changed flags are masked with 17, and the body is skipped only when that
                    // gives 16 and the composer is skipping: changed 16 gives 16 and may skip,
                    // while changed 17 gives 17 and always runs.
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val icon = Icons.Default.Search
                        val contentDescription = getStringRes(R.string.scenarios_search, composer)
                        composer.startReplaceableGroup(425753623)
                        // A state object different from last time makes the handler be rebuilt; on
                        // first composition the slot is Composer.Empty, so it is built then.
                        val invalid = composer.changed(state)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue == Composer.Empty) {
                            rememberedValue = StateSetter(state, 29)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceableGroup()
                        iconButton(icon, contentDescription, onClick, null, false, 0L, composer, 0, 56)
                    }
                }

            1 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        composer.startReplaceableGroup(-2126635722)
                        var rememberedValue = composer.rememberedValue()
                        // Only an empty slot builds the handler, so unlike kind 0, a later,
                        // different state keeps the StateUpdateAction made the first time.
                        if (rememberedValue == Composer.Empty) {
                            rememberedValue = StateUpdateAction(state, 5)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceableGroup()
                        selectableItem(null, onClick, false, OptionLabels.primary, composer, 3120, 5)
                    }
                }

            else ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        composer.startReplaceableGroup(-690841882)
                        var rememberedValue = composer.rememberedValue()
                        // Same rule as kind 1: the handler is built once per slot, not on a state
                        // change.
                        if (rememberedValue == Composer.Empty) {
                            rememberedValue = StateUpdateAction(state, 9)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceableGroup()
                        selectableItem(null, onClick, false, ExtraOptionLabels.secondary, composer, 3120, 5)
                    }
                }
        }
    }
}
