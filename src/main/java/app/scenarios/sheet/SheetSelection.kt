package app.scenarios.sheet

import app.model.ChatSettingKind

/** The page the chat settings sheet shows; the persona editor is app.quanevel.ui.Editor. */
interface SheetSelection {
    /** The settings list. */
    object None : SheetSelection

    /** The personas of one kind. */
    data class Personas(val kind: ChatSettingKind) : SheetSelection
}
