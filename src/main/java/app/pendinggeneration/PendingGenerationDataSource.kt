package app.pendinggeneration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Thin wrapper around a preferences DataStore.
 */
class PendingGenerationDataSource(val dataStore: DataStore<Preferences>) {

    /** One-shot read; returns null when no record exists. */
    suspend fun getRecord(key: String): String? =
        dataStore.data.first()[stringPreferencesKey(key)]

    /** Removes the stored value for [key]. */
    suspend fun clearRecord(key: String) {
        // Runs as one atomic read-modify-write; removing a key that was never stored leaves the
        // preferences unchanged.
        dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }
}
