package app.quanevel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.scenarios.model.PickerState
import app.scenarios.sheet.SheetSelection
import app.scenarios.ui.ChatSettingsScreen
import app.scenarios.ui.PersonaEditorDialog
import app.scenarios.ui.ShowItemList

/**
 * The chat settings sheet by [editState]: the settings list, the personas of one kind, or the
 * persona editor. onSelect takes (kind, persona), onSave (kind, persona or null, name, prompt) and
 * onDelete (kind, persona, null).
 */
@Composable
fun PickerSheetContent(
    state: PickerState,
    onBriefModeToggle: () -> Unit,
    onWebSearchToggle: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    onSave: (Any?, Any?, Any?, Any?) -> Unit,
    onDelete: (Any?, Any?, Any?) -> Unit,
    editState: MutableState<SheetSelection>,
) {
    val chat = state.chat
    Column {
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
                    { persona: ChatPersona ->
                        onSelect(page.kind, persona)
                        editState.value = SheetSelection.None
                    },
                    { persona: ChatPersona -> onDelete(page.kind, persona, null) },
                    { editState.value = SheetSelection.Editor(page.kind, null) },
                )

            is SheetSelection.Editor ->
                PersonaEditorDialog(
                    page.kind,
                    page.persona,
                    { editState.value = SheetSelection.Personas(page.kind) },
                    { name, prompt -> onSave(page.kind, page.persona, name, prompt) },
                    { persona -> onDelete(page.kind, persona, null) },
                )
        }
    }
}
