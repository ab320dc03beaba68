package app.quanevel.ui

import app.scenarios.sheet.SheetSelection

/** A page of the chat settings sheet held in this package: the persona [Editor]. */
internal interface SettingsScreen : SheetSelection
