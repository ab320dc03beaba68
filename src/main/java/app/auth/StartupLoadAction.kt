/*
 * Extension functions that write a boolean to the preferences data store through
 * ComposeUtils.executeAction, each wrapping it in a PreferenceWrite with its own mode.
 */
package app.auth

import app.pendinggeneration.PreferenceWrite
import app.ui.ComposeUtils

/**
 * Writes [value] to the preferences data store.
 */
internal suspend fun ChatViewModel.writeStartupFlag(value: Boolean) {
    ComposeUtils.executeAction(userPreferences.dataStore, PreferenceWrite(value, mode = 0))
}

/**
 * Same write as writeStartupFlag, but with mode 1, the mode the ProjectViewModel version also
 * uses.
 */
internal suspend fun ChatViewModel.writeStartupFlagAlt(value: Boolean) {
    ComposeUtils.executeAction(userPreferences.dataStore, PreferenceWrite(value, mode = 1))
}

internal suspend fun ProjectViewModel.writeStartupFlag(value: Boolean) {
    ComposeUtils.executeAction(userPreferences.dataStore, PreferenceWrite(value, mode = 1))
}
