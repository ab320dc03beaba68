/*
 * Draws one toggle item as a row with a label, an optional hint and a switch. Kind 0 draws the row
 * contents into a given RowScope, and any other kind wraps them in a ZtRow with vertical padding
 * inside a column. The switch reads its value from the form's toggle map and reports changes to
 * the view model through selectOption. It does not change the state itself, so the switch moves
 * only when new state arrives.
 */
package app.scenario.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.Toggle
import app.auth.MegaScenarioViewModel
import app.auth.MegaScenarioUiState
import app.ui.controls.ZtSwitch
import app.ui.design.ZtRow
import app.ui.design.ZtTypography
import app.ui.design.textSecondaryColor

class ZtContentLambda(
    
    state: MegaScenarioUiState,
    
    item: Toggle,
    
    actions: MegaScenarioViewModel,
    
    enabled: Boolean,
    
    kind: Int
) {
    private val state = state
    private val item = item
    private val actions = actions
    private val enabled = enabled
    private val kind = kind

    // kind 0: content of ZtRow, otherwise content of ZtGroup
    @Composable
    operator fun invoke(scope: Any) {
        // The scope is cast to the receiver that kind expects, so passing the wrong scope type
        // throws.
        when (kind) {
            0 -> with(scope as RowScope) { invokeRow() }
            else -> with(scope as ColumnScope) { invokeGroup() }
        }
    }

    @Composable
    fun RowScope.invokeRow() {
                // A stored entry wins even when it is false; the item's default applies only when
                // its id is missing from the map.
                val isSelected = state.form.toggles[item.id] ?: item.defaultOn

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // A null label is shown as empty text rather than being left out.
                    Text(
                        text = item.label ?: ""
                    )
                    item.hint?.let {
                        Text(
                            text = it,
                            color = textSecondaryColor(),
                            style = ZtTypography.caption
                        )
                    }
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Keying on actions and item keeps the same callback across recompositions until
                // either of them changes.
                val onCheckedChange = remember(actions, item) {
                    { checked: Boolean -> actions.selectOption(item.id, checked) }
                }
                ZtSwitch(
                    checked = isSelected,
                    onCheckedChange = onCheckedChange,
                    enabled = enabled,
                )
    }

    @Composable
    fun ColumnScope.invokeGroup() {
        ZtRow(modifier = Modifier.padding(vertical = 8.dp)) {
            // A fresh kind 0 instance draws the row, because invokeRow needs a RowScope receiver,
            // and ZtRow's content lambda supplies one here.
            with(ZtContentLambda(state, item, actions, enabled, 0)) { invokeRow() }
        }
    }
}
