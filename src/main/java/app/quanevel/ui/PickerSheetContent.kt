/*
 * Switches the chat settings sheet between its pages by reading editState, which each page's
 * callbacks overwrite to move to another page. Picking a persona reports it and returns to the
 * settings list. Deleting from the list runs in a coroutine and shows a failure as a long toast.
 * In the editor, a failure message is instead thrown as an IllegalStateException for the dialog to
 * handle.
 */
package app.quanevel.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.scenarios.model.PickerState
import app.scenarios.sheet.SheetSelection
import app.scenarios.ui.ChatSettingsScreen
import app.scenarios.ui.PersonaEditorDialog
import app.scenarios.ui.ShowItemList
import kotlinx.coroutines.launch

/**
 * The chat settings sheet by [editState]: the settings list, the personas of one kind, or the
 * persona editor. onSelect takes (kind, persona), onSave (kind, persona or null, name, prompt) and
 * onDelete (kind, persona); each returns the failure message, which the editor shows, or null.
 */
@Composable
fun PickerSheetContent(
    state: PickerState,
    onBriefModeToggle: () -> Unit,
    onWebSearchToggle: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    onSave: suspend (ChatSettingKind, ChatPersona?, String, String) -> String?,
    onDelete: suspend (ChatSettingKind, ChatPersona) -> String?,
    editState: MutableState<SheetSelection>,
) {
    val chat = state.chat
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Column {
        // Reading editState.value during composition makes the sheet recompose whenever any
        // callback changes the page.
        when (val page = editState.value) {
            SheetSelection.None ->
                ChatSettingsScreen(
                    chat,
                    onBriefModeToggle,
                    onWebSearchToggle,
                    { kind -> editState.value = SheetSelection.Personas(kind) },
                    onDismiss,
                )

            is SheetSelection.Personas ->
                ShowItemList(
                    page.kind,
                    if (page.kind == ChatSettingKind.ROLE) chat.roles else chat.styles,
                    chat.getSlug(page.kind),
                    { editState.value = SheetSelection.None },
                    { persona: ChatPersona? ->
                        onSelect(page.kind, persona)
                        // Resetting after onSelect closes the persona list, so a single tap both
                        // picks and returns to the settings list.
                        editState.value = SheetSelection.None
                    },
                    { persona: ChatPersona ->
                        scope.launch {
                            // The list's delete callback does not suspend, so the delete is
                            // launched in the composition's scope. Leaving the composition cancels
                            // a delete still running. A null result means success and shows
                            // nothing.
                            onDelete(page.kind, persona)?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
                        }
                    },
                    { editState.value = Editor(page.kind, null) },
                    { persona: ChatPersona -> editState.value = Editor(page.kind, persona) },
                )

            is Editor ->
                PersonaEditorDialog(
                    page.kind,
                    page.persona,
                    { editState.value = SheetSelection.Personas(page.kind) },
                    { name, prompt -> EditorSaveLambda(onSave, page)(name, prompt)?.let { throw IllegalStateException(it) } },
                    { persona -> onDelete(page.kind, persona)?.let { throw IllegalStateException(it) } },
                )
        }
    }
}
