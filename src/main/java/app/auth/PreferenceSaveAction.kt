package app.auth

import app.pendinggeneration.PreferenceEdit
import app.ui.ComposeUtils

/**
 * Writes [id] to the preferences data store.
 */
internal suspend fun ChatViewModel.savePreference(id: String) {
    // The two helpers differ only in the mode given to PreferenceEdit: 3 here, 4 below.
    ComposeUtils.executeAction(userPreferences.dataStore, PreferenceEdit(id, mode = 3))
}

/**
 * Writes [id] to the preferences data store under the second edit mode.
 */
internal suspend fun ChatViewModel.savePreferenceAlt(id: String) {
    ComposeUtils.executeAction(userPreferences.dataStore, PreferenceEdit(id, mode = 4))
}
