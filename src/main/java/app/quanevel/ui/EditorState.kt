/*
 * Value-compared settings screen carrying a setting kind and an optional persona.
 */
package app.quanevel.ui

import app.model.ChatPersona
import app.model.ChatSettingKind

internal data class Editor(
    val kind: ChatSettingKind,
    val persona: ChatPersona?
) : SettingsScreen
