package app.scenarios.sheet

import app.model.ChatPersona
import app.model.ChatSettingKind

/** The page the chat settings sheet shows. */
sealed interface SheetSelection {
    /** The settings list. */
    object None : SheetSelection

    /** The personas of one kind. */
    data class Personas(val kind: ChatSettingKind) : SheetSelection

    /** The editor of a persona; a null persona makes a new one. */
    data class Editor(val kind: ChatSettingKind, val persona: ChatPersona?) : SheetSelection
}
