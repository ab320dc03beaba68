/*
 * Shows the save action of a persona sheet and runs the save in the given coroutine scope, with
 * saving and saveError as state shared with the rest of the sheet. A save sets saving, clears the
 * old error and calls onSave with the current name and instructions. On success it calls onClose;
 * on failure it stores the exception message. It then clears saving, which brings the button back.
 */
package app.quanevel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.ChatPersona
import app.ui.components.PaletteColors
import app.ui.components.primaryButton
import app.quanevel.quanevel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Trailing content of the sheet header: a spinner while [saving], otherwise the
 * create/save button that runs [onSave].
 */
@Composable
internal fun RowScope.SheetHeaderContent2(
    existing: ChatPersona?,
    scope: CoroutineScope,
    onClose: () -> Unit,
    onSave: suspend (String, String) -> Unit,
    name: String,
    instructions: String,
    canSave: Boolean,
    saving: MutableState<Boolean>,
    saveError: MutableState<String?>,
) {
    if (saving.value) {
        CircularProgressIndicator(
            modifier = Modifier.padding(end = 16.dp).size(20.dp),
            color = PaletteColors.accent,
            strokeWidth = 2.dp,
        )
    } else {
        val saveLabel = stringResource(
            if (existing == null) R.string.persona_button_create else R.string.persona_button_save,
        )
        // The lambda is rebuilt whenever name or instructions change, so a click always saves the
        // text shown at that moment.
        val callback: () -> Unit = remember(scope, onClose, onSave, name, instructions) {
            {
                scope.launch {
                    saving.value = true
                    saveError.value = null
                    runCatching { onSave(name, instructions) }
                        .onSuccess { onClose() }
                        .onFailure { saveError.value = it.message }
                    // saving is reset after both outcomes, so a failed save shows the button again
                    // for another try, still gated by canSave.
                    saving.value = false
                }
            }
        }
        primaryButton(
            text = saveLabel,
            onClick = callback,
            enabled = canSave,
        )
    }
}
